package com.dorberia.autochanger;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the full image of the sunset wallpaper tapped in SunsetActivity's grid.
 */
public class FullSunset extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_sunset);
		ImageView full = (ImageView) findViewById(R.id.full);
		// Reads GlobalVariable, where FullSunrise reads GlobalVariable1; after a tap on cell 1 the
		// test expects getTabno() to be 1.
		new ImageLoader(getApplicationContext()).DisplayImage(
				GlobalVariable.getArray_url()[GlobalVariable.getTabno()], full);
	}
}
