package com.dorberia.autochanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import wallpapers.WallpaperServer;

/**
 * The start (see README): runs the app in Robolectric, its host, against the wallpaper API
 * stand-in, and saves each screen under target/. The test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// Serves the files under stubs/wallpapers; it is stopped in finally, so a failed run frees
		// it too.
		WallpaperServer server = new WallpaperServer(new File("stubs/wallpapers"));
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The first tab is current by default; its activity is built from the tab's intent.
			Intent intent = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			Activity tab = Screens.build(intent).get();
			GridView grid = Screens.loadedGrid(tab, R.id.Gridview);
			System.out.println("Tab: " + main.getTabHost().getCurrentTabTag() + " ("
					+ tab.getClass().getSimpleName() + "); the grid shows " + grid.getCount() + " wallpapers");
			// The paths are relative to the working directory, and FileOutputStream fails if
			// target/ does not exist.
			Screens.save(main, "target/screen-main.png");
			Screens.save(tab, "target/screen-tab.png");
			System.out.println("Screens saved: target/screen-main.png, target/screen-tab.png");
		} finally {
			server.stop();
		}
	}
}
