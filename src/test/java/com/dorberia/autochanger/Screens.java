package com.dorberia.autochanger;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the start and the tests share: building a started activity, waiting on the app, drawing a screen. */
class Screens {

	/** Builds the activity an intent names, as the system would when the intent starts it. */
	static ActivityController<? extends Activity> build(Intent intent) throws Exception {
		// The intent must name its component, and the class it names must be an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds with a 50 ms sleep give the 10 s that the failure message states.
		for (int i = 0; i < 200; i++) {
			// Idling runs the main-thread work that background threads posted, such as
			// ImageLoader's bitmaps.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("the app did not get there in 10 s");
	}

	/** Lays the screen out at the display's size, so that a grid makes its cells. */
	static View layout(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// EXACTLY forces the full display size; with no layout pass a grid makes no children.
		screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, width, height);
		return screen;
	}

	/** Lays out a grid screen and waits until its adapter is set and every cell has its image. */
	static GridView loadedGrid(final Activity activity, final int grid) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				GridView view = (GridView) activity.findViewById(grid);
				if (view.getAdapter() == null) {
					return false;
				}
				// Layout is redone each round, because cells appear only after the adapter has
				// items.
				layout(activity);
				for (int i = 0; i < view.getChildCount(); i++) {
					if (((ImageView) view.getChildAt(i)).getDrawable() == null) {
						return false;
					}
				}
				// Children with images are not enough; their number must also match the adapter's,
				// which passes an empty grid with zero of both.
				return view.getChildCount() == view.getAdapter().getCount();
			}
		});
		return (GridView) activity.findViewById(grid);
	}

	/** Draws the screen into a PNG file. */
	static void save(Activity activity, String file) throws Exception {
		View screen = layout(activity);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
