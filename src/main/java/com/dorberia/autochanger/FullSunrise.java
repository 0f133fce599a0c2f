package com.dorberia.autochanger;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the full image of the sunrise wallpaper tapped in SunriseActivity's grid.
 */
public class FullSunrise extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_sunrise);
		ImageView full = (ImageView) findViewById(R.id.full);
		// Reads the URL list and index that SunriseActivity stored for the tapped cell; these are
		// GlobalVariable1's, not GlobalVariable's.
		new ImageLoader(getApplicationContext()).DisplayImage(
				GlobalVariable1.getArray_url()[GlobalVariable1.getTabno()], full);
	}
}
