/*
 * Checks the wallpaper timer. The Settings time dialog must store an interval in seconds and the
 * display size in GlobalVariable, then start TimeService. TimeService, run with real sleeps, must
 * save those values, set a wallpaper at once and keep ticking until it is stopped. Ticks are
 * detected by counting toasts. The minute of a tick picks one of two files by being even or odd,
 * so firstTick reports whether the minute is certain, and checkFirstTick retries until it is.
 */
package com.dorberia.autochanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Button;

import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTimeTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void clearSettings() {
		// GlobalVariable is static, so values stored in one test would otherwise reach the next.
		GlobalVariable.setTime(0);
		GlobalVariable.setheight(0);
		GlobalVariable.setwidth(0);
	}

	/** Opens the Settings tab as MainActivity does when started with tabNumber "2". */
	private static SettingsActivity openSettings() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("tabNumber", "2")).setup().get();
		return (SettingsActivity) Screens.build(
				shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent()).get();
	}

	private static AlertDialog timeDialog(SettingsActivity settings) {
		((Button) settings.findViewById(R.id.time)).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// The button's handler runs through the main looper; idling lets the service start and the
		// toast happen before the asserts.
		shadowOf(dialog.getContext().getMainLooper()).idle();
	}

	@Test
	public void timeDialogStoresTheIntervalAndStartsTheService() throws Exception {
		SettingsActivity settings = openSettings();
		AlertDialog dialog = timeDialog(settings);
		assertArrayEquals(new String[] {"1 minute", "3 minute", "5 minute", "7 minute", "9 minute",
				"11 minute", "13 minute", "15 minute", "25 minute"}, shadowOf(dialog).getItems());
		// Item 1 is "3 minute", stored as 180 seconds.
		shadowOf(dialog).clickOnItem(1);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(180, GlobalVariable.getTime());
		// The positive answer also stores the display's height and width.
		assertEquals(app.getResources().getDisplayMetrics().heightPixels, GlobalVariable.getheight());
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, GlobalVariable.getwidth());
		assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("Wallpaper Set Sucessfully", ShadowToast.getTextOfLatestToast());

		// Zeroing first means that a 0 after the negative answer shows nothing was stored.
		clearSettings();
		click(timeDialog(settings), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, GlobalVariable.getTime());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals("You Did Not Select Wallpaper Time", ShadowToast.getTextOfLatestToast());
	}

	private static void image(String name, int width, int height) throws Exception {
		// Files go to the external storage root by name, where the ticks find them.
		FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + name);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** SunRise.jpg and SunSet.jpg of two sizes, and the interval and size that the dialog stores. */
	private static void prepare(long seconds) throws Exception {
		// The widths 30 and 50 let the wallpaper's width tell which file was set.
		image("SunRise.jpg", 30, 40);
		image("SunSet.jpg", 50, 20);
		GlobalVariable.setTime(seconds);
		GlobalVariable.setheight(800);
		GlobalVariable.setwidth(480);
	}

	/** Creates TimeService and waits for its first tick; gives the minute it ran in, or -1 if that is not sure. */
	private int firstTick(ServiceController<TimeService>[] service) throws Exception {
		// The first tick shows up as a toast beyond this count.
		final int toasts = ShadowToast.shownToastCount();
		int before = Calendar.getInstance().get(Calendar.MINUTE);
		service[0] = Robolectric.buildService(TimeService.class).create();
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.shownToastCount() > toasts;
			}
		});
		// If the minute changed while waiting, the tick may have run in either minute, so -1 asks
		// for a retry.
		return before == Calendar.getInstance().get(Calendar.MINUTE) ? before : -1;
	}

	/** Checks the first tick: the wallpaper and toast of the file that the minute chose. */
	private void checkFirstTick() throws Exception {
		@SuppressWarnings("unchecked")
		ServiceController<TimeService>[] service = new ServiceController[1];
		int minute = firstTick(service);
		// Each retry destroys the running service first, so only one service is ticking.
		while (minute < 0) {
			service[0].destroy();
			minute = firstTick(service);
		}
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		// An even minute sets SunRise.jpg (30 wide) and an odd one SunSet.jpg (50 wide); for
		// example, a tick in minute 7 must give width 50 and the Wallpaper-2 toast.
		assertEquals(minute % 2 == 0 ? 30 : 50, wallpaper.getWidth());
		assertEquals(minute % 2 == 0 ? "Wallpaper-1 successfully changed" : "Wallpaper-2 successfully changed",
				ShadowToast.getTextOfLatestToast());
		service[0].destroy();
	}

	@Test
	public void serviceSavesTheIntervalSetsTheWallpaperAtOnceAndLaterRunsOnTheSavedInterval() throws Exception {
		prepare(180);
		checkFirstTick();
		// These are the preferences the service saved: a11 holds the interval in milliseconds, so
		// 180 s gives 180000.
		SharedPreferences saved = app.getSharedPreferences((String) null, 0);
		assertEquals(180000, saved.getLong("a11", 0));
		assertEquals(800, saved.getLong("height", 0));
		assertEquals(480, saved.getLong("width", 0));

		// With GlobalVariable zeroed and TimeService's statics reset, the second service has only
		// the saved preferences to go on, and it must restore NOTIFY_INTERVAL to 180000 from them.
		clearSettings();
		TimeService.NOTIFY_INTERVAL = 0;
		TimeService.intervalMillis = 0;
		checkFirstTick();
		assertEquals(180000, TimeService.NOTIFY_INTERVAL);
	}

	/** Native graphics, so that a missing file fails to decode as on a phone. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aTickWithNoImageChosenClaimsNoChange() throws Exception {
		// No image files are written here, so the tick has nothing to decode; after half a second
		// no toast may have appeared.
		GlobalVariable.setTime(180);
		GlobalVariable.setheight(800);
		GlobalVariable.setwidth(480);
		int toasts = ShadowToast.shownToastCount();
		ServiceController<TimeService> service = Robolectric.buildService(TimeService.class).create();
		Thread.sleep(500);
		shadowOf(app.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		service.destroy();
	}

	@Test
	public void stopButtonStopsTheServiceAndNoTickFollows() throws Exception {
		// An interval of 1 s means a timer that was still running would show a toast within the
		// 1.5 s wait below.
		prepare(1);
		@SuppressWarnings("unchecked")
		ServiceController<TimeService>[] service = new ServiceController[1];
		firstTick(service);

		((Button) openSettings().findViewById(R.id.stop)).performClick();
		// The Stop button must ask the application to stop TimeService.
		assertEquals(TimeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service[0].destroy();
		int toasts = ShadowToast.shownToastCount();
		// Waiting 1.5 s, longer than the 1 s interval, must bring no new toast.
		Thread.sleep(1500);
		shadowOf(app.getMainLooper()).idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}
}
