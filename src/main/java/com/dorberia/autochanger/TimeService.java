/*
 * On a repeating Timer, a service sets the device wallpaper from one of two JPEG files in the
 * external storage root: SunRise.jpg on even minutes and SunSet.jpg on odd minutes. onCreate takes
 * the interval in seconds and the screen size from GlobalVariable when all three are nonzero, and
 * saves them to SharedPreferences with the interval in milliseconds. It then reads the stored
 * values back, so a later start without GlobalVariable values reuses them. Timer ticks post their
 * work to a Handler, and onDestroy cancels the timer.
 */
package com.dorberia.autochanger;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service {

	/**
	 * Created while the service is constructed on the main thread, so the posted wallpaper and
	 * Toast work runs on the main looper.
	 */
	private Handler mHandler = new Handler();
	/**
	 * A cancelled Timer cannot be scheduled again, so each service instance uses its own Timer.
	 */
	private Timer mTimer = null;
	int savedWidth, savedHeight;
	long intervalSeconds;
	public static long NOTIFY_INTERVAL;
	long spareLongA2, spareLongA3, spareLongB1, spareLongB2,
			spareLongB3, spareLongC1, spareLongC2, spareLongC3, spareLongD1,
			spareLongD2, spareLongD3, spareLongE1, spareLongE2;
	public static long intervalMillis;
	private static final String PREFS_NAME = null;
	int width;
	int height;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		mTimer = new Timer();
		// Only when all three values are nonzero is anything saved; otherwise the values from an
		// earlier save are used.
		if (GlobalVariable.getTime() != 0 && GlobalVariable.getheight() != 0
				&& GlobalVariable.getwidth() != 0) {
			intervalSeconds = GlobalVariable.getTime();
			savedHeight = GlobalVariable.getheight();
			savedWidth = GlobalVariable.getwidth();
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Stored in milliseconds, so an interval of 30 seconds is saved as 30000 under "a11".
			// Store Long Values Into the Shared Preferences
			editor.putLong("a11", intervalSeconds * 1000l);
			editor.putLong("height", savedHeight);
			editor.putLong("width", savedWidth);
			// Commit the edits!
			editor.commit();
			System.out.println("asdasdasdq3e4=" + intervalSeconds);
		}

		if (intervalSeconds != 0)
			intervalMillis = intervalSeconds * 1000l;

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Read Shared Preferenes
		intervalMillis = (int) settings.getLong("a11", intervalSeconds);
		System.out.println("a=" + intervalSeconds);
		height = (int) settings.getLong("height", savedHeight);
		width = (int) settings.getLong("width", savedWidth);
		startService();
	}

	private void startService() {

		// Timer rejects a period of zero with an IllegalArgumentException, so a zero interval
		// schedules nothing.
		if (intervalMillis != 0) {

			NOTIFY_INTERVAL = intervalMillis;

			// The first run has no delay, so the wallpaper changes at once and then every
			// NOTIFY_INTERVAL ms; at a fixed rate, runs missed while the device was busy are
			// caught up.
			mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0,
					NOTIFY_INTERVAL);
			System.out.println("sadfasd=" + NOTIFY_INTERVAL + "ss=" + intervalMillis);
		} else
			System.out.println("asdasdasdasd");

	}

	@Override
	public boolean stopService(Intent name) {
		mTimer.cancel();

		return super.stopService(name);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		System.out.println("service stop");
		// Cancelling stops the Timer thread, so no ticks run after the service is gone.
		mTimer.cancel();
		stopSelf();

	}

	class TimeDisplayTimerTask extends TimerTask {

		@Override
		public void run() {
			// hand the work over to the handler's thread
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Calendar calendar = Calendar.getInstance();
					long minute = calendar.get(Calendar.MINUTE);
					long second = calendar.get(Calendar.SECOND);
					// These are normally equal because startService copies intervalMillis into
					// NOTIFY_INTERVAL, but both fields are public static and other code can change
					// them.
					if (NOTIFY_INTERVAL == intervalMillis) {
						Log.i("dsfdsf", "gf");
						// At 14:06 SunRise.jpg is used and at 14:07 SunSet.jpg; with a 30-second
						// interval, both ticks in the same minute set the same file.
						if (minute % 2 == 0) {
							Log.i("dsfdsf", "gf");
							System.out.println("j=" + minute);
							// wallpaper1
							WallpaperManager myWallpaperManager = WallpaperManager
									.getInstance(TimeService.this);
							String filePath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ File.separator + "SunRise.jpg";

							// decodeFile returns null when the file is missing or cannot be
							// decoded: the wallpaper then stays as it is.
							Bitmap bm = BitmapFactory.decodeFile(filePath);
							if (bm == null)
								return;

							try {
								myWallpaperManager.setWallpaperOffsetSteps(
										1.0f, 1.0f);
								myWallpaperManager.suggestDesiredDimensions(
										width, height);
								myWallpaperManager.setBitmap(bm);
							} catch (IOException e) {
								e.printStackTrace();
								return;
							}
							Log.d("Wallpaper1", "wallpaper1");
							Toast.makeText(TimeService.this,
									"Wallpaper-1 successfully changed",
									Toast.LENGTH_SHORT).show();
						} else {

							System.out.println("j=" + minute);
							WallpaperManager myWallpaperManager = WallpaperManager
									.getInstance(TimeService.this);
							String filePath = Environment
									.getExternalStorageDirectory()
									.getAbsolutePath()
									+ File.separator + "SunSet.jpg";

							Bitmap bm = BitmapFactory.decodeFile(filePath);
							if (bm == null)
								return;

							try {
								myWallpaperManager.setWallpaperOffsetSteps(
										1.0f, 1.0f);
								myWallpaperManager.suggestDesiredDimensions(
										width, height);
								myWallpaperManager.setBitmap(bm);
							} catch (IOException e) {
								e.printStackTrace();
								return;
							}
							Log.d("Wallpaper2", "wallpaper2");
							// wallpaper2
							Toast.makeText(TimeService.this,
									"Wallpaper-2 successfully changed",
									Toast.LENGTH_SHORT).show();
							System.out.println("a1=" + intervalSeconds);

						}

					} else if (NOTIFY_INTERVAL == 2 * 60) {
						intervalSeconds = 30;
						spareLongB2 = 2;
						System.out.println("a6456461=" + intervalSeconds);
					}

					System.out.println("k=" + second + "j=" + minute + "a1="
							+ intervalSeconds + "b1=" + spareLongB1);

				}

			});
		}

	}

}
