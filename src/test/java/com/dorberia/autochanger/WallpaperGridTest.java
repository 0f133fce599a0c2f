/*
 * Exercises the two wallpaper tabs against a WallpaperServer built over stubs/wallpapers, which
 * each test starts and stops. A tab is built from the Intent that MainActivity's button leaves in
 * the current tab spec, and Screens runs the main looper while downloads finish on other threads.
 * Each grid must load its images in order, and a tap must open the full view of that wallpaper.
 * Offline, server-down, back-key and rotation cases must each end as the asserts require. The last
 * test checks that JSONfunctions returns null for bad answers.
 */
package com.dorberia.autochanger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import wallpapers.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperGridTest {
	/**
	 * The list locations of the two tabs; the asserts expect each file name appended to them.
	 */
	private static final String SUNRISE = "http://wallpapers.example/holiday/";
	private static final String SUNSET = "http://www.wallpapers.example/love/";
	private WallpaperServer server;

	@Before
	public void startServer() throws Exception {
		server = new WallpaperServer(new File("stubs/wallpapers"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The Intent of the tab that MainActivity's button opens. */
	private static Intent tabIntent(int button) {
		// A fresh MainActivity for each call; the clicked button switches the tab, and the current
		// spec then holds that tab's Intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((Button) main.findViewById(button)).performClick();
		return shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
	}

	/** Opens a tab as MainActivity's button does, and builds its activity from the tab's Intent. */
	private static Activity openTab(int button) throws Exception {
		return Screens.build(tabIntent(button)).get();
	}

	/**
	 * Expects a BitmapDrawable, which is what an ImageView holds after setImageBitmap.
	 */
	private static Bitmap bitmap(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/** Checks a loaded grid's cells, taps the second one and returns its full view once it shows. */
	private static Bitmap gridThenFullView(Activity tab, int gridId, int[] cellWidths) throws Exception {
		GridView grid = Screens.loadedGrid(tab, gridId);
		assertEquals(cellWidths.length, grid.getChildCount());
		// Bitmap widths tell the served files apart, so they check that the cells come in list
		// order.
		for (int i = 0; i < cellWidths.length; i++) {
			assertEquals(cellWidths[i], bitmap((ImageView) grid.getChildAt(i)).getWidth());
		}
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// Building the started screen runs its onCreate, which begins the full-size download.
		final Activity full = Screens.build(shadowOf(tab).getNextStartedActivity()).get();
		// ImageLoader sets the bitmap later on the main thread, so the test waits until a drawable
		// is there.
		Screens.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) full.findViewById(R.id.full)).getDrawable() != null;
			}
		});
		return bitmap((ImageView) full.findViewById(R.id.full));
	}

	@Test
	public void sunriseGridShowsHolidayWallpapersAndOpensTheTappedOne() throws Exception {
		Activity tab = openTab(R.id.firstButton);
		assertTrue(tab instanceof SunriseActivity);
		// Three cells 120, 100 and 80 wide; position 1 opens the 100 by 180 image.
		Bitmap full = gridThenFullView(tab, R.id.Gridview, new int[] {120, 100, 80});
		assertArrayEquals(new String[] {SUNRISE + "beach.png", SUNRISE + "forest.png", SUNRISE + "lake.png"},
				GlobalVariable1.getArray_url());
		// Tabno holds the tapped position, which FullSunrise uses as an index into the URL array.
		assertEquals(1, GlobalVariable1.getTabno());
		assertEquals(100, full.getWidth());
		assertEquals(180, full.getHeight());
	}

	@Test
	public void sunsetGridShowsLoveWallpapersAndOpensTheTappedOne() throws Exception {
		Activity tab = openTab(R.id.secondButton);
		assertTrue(tab instanceof SunsetActivity);
		Bitmap full = gridThenFullView(tab, R.id.Gridview2, new int[] {90, 120});
		// The sunset tab keeps its list in GlobalVariable and the sunrise tab in GlobalVariable1,
		// so the two tabs do not overwrite each other.
		assertArrayEquals(new String[] {SUNSET + "dusk.png", SUNSET + "rose.png"}, GlobalVariable.getArray_url());
		assertEquals(1, GlobalVariable.getTabno());
		assertEquals(120, full.getWidth());
		assertEquals(200, full.getHeight());
	}

	private static void goOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the tabs must see themselves as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	@Test
	public void offlineTabsSayNoInternetAndRequestNothing() throws Exception {
		goOffline();
		for (int button : new int[] {R.id.firstButton, R.id.secondButton}) {
			Activity tab = openTab(button);
			assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			// The sleep and idle give any background request time to reach the server; none may
			// have arrived.
			Thread.sleep(300);
			shadowOf(tab.getMainLooper()).idle();
		}
		assertEquals(0, server.requests());
	}

	@Test
	public void backKeyAsksBeforeExitAndYesGoesBack() throws Exception {
		goOffline();
		for (int button : new int[] {R.id.firstButton, R.id.secondButton}) {
			Activity tab = openTab(button);
			// A full back press, down then up, must show a question rather than finish the screen.
			tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			tab.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			shadowOf(tab.getMainLooper()).idle();
			assertFalse("the screen waits for the answer", tab.isFinishing());
			AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("You Want To Exit From HDWallpaper?", shadowOf(exit).getMessage());
			// Only the positive answer finishes the screen.
			exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(tab.getMainLooper()).idle();
			assertTrue(tab.isFinishing());
		}
	}

	/**
	 * Each pair is a tab's button and the grid that tab shows.
	 */
	private static final int[][] TABS = {{R.id.firstButton, R.id.Gridview}, {R.id.secondButton, R.id.Gridview2}};

	@Test
	public void loadingEndsWithAnEmptyGridWhenTheServerIsDown() throws Exception {
		// With the server stopped the list request fails, yet the loading dialog must close and
		// the adapter must end with 0 items.
		server.stop();
		for (int[] tab : TABS) {
			Activity screen = openTab(tab[0]);
			final Dialog loading = ShadowDialog.getLatestDialog();
			Screens.waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return !loading.isShowing();
				}
			});
			assertEquals(0, ((GridView) screen.findViewById(tab[1])).getAdapter().getCount());
		}
	}

	@Test
	public void rotatingDuringTheDownloadClosesItsDialogAndTheNewScreenLoads() throws Exception {
		final List<Runnable> held = new ArrayList<Runnable>();
		// Holding AsyncTask work in a list lets the screen rotate before its download has run.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				held.add(task);
			}
		});
		for (int[] tab : TABS) {
			ActivityController<? extends Activity> screen = Screens.build(tabIntent(tab[0]));
			Activity rotated = screen.get();
			Dialog loading = ShadowDialog.getLatestDialog();
			// recreate destroys the loading screen; its dialog must already be dismissed.
			screen.recreate();
			assertFalse(loading.isShowing());
			// Running the held tasks completes the downloads of both screens; clearing the list
			// keeps the next tab from running them again.
			for (Runnable download : held) {
				download.run();
			}
			held.clear();
			Screens.loadedGrid(screen.get(), tab[1]);
			// The destroyed screen never gets an adapter, so a late result does not reach it.
			assertNull(((GridView) rotated.findViewById(tab[1])).getAdapter());
		}
	}

	@Test
	public void wallpaperListIsNullOnAnErrorOrABodyThatIsNotJson() {
		// An error status and a body that is an image, not JSON, must both give null.
		assertNull(JSONfunctions.getJSONfromURL("http://wallpapers.example/api.php?category=none"));
		assertNull(JSONfunctions.getJSONfromURL(SUNRISE + "beach.png"));
	}
}
