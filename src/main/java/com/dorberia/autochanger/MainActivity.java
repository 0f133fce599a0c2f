/*
 * Hosts three tabs, each running its own activity, and uses three buttons as the tab strip: each
 * switches tabs and swaps the button backgrounds between selected and unselected. Launching with
 * any extras opens on the third tab with its button highlighted; launching without extras opens on
 * the first. A result coming back from a started activity is passed up to this activity's caller,
 * which then closes.
 */
package com.dorberia.autochanger;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;

public class MainActivity extends TabActivity {

	private TabHost.TabSpec spec;
	private TabHost.TabSpec spec1;
	private TabHost.TabSpec spec2;

	Button firstButton, secondButton, thirdButton;
	private static final String SUNRISE_SPEC = "SunRise";
	private static final String SUNSET_SPEC = "SunSet";
	private static final String SETTINGS = "Settings";
	Bundle bundle;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestFeature has to run before setContentView, because Android rejects a window
		// feature requested after content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		firstButton = (Button) findViewById(R.id.firstButton);
		secondButton = (Button) findViewById(R.id.secondButton);
		thirdButton = (Button) findViewById(R.id.thirdButton);

		final TabHost tabHost = getTabHost();

		// Tab for First
		Intent intent = new Intent().setClass(this, SunriseActivity.class);
		// Specs are only built here; the tabs exist once addTab runs further down.
		spec = tabHost.newTabSpec("first").setIndicator("First")
				.setContent(intent);

		// Tab for Second
		intent = new Intent().setClass(this, SunsetActivity.class);
		spec1 = tabHost.newTabSpec("second").setIndicator("Second")
				.setContent(intent);

		intent = new Intent().setClass(this, SettingsActivity.class);
		spec2 = tabHost.newTabSpec("third").setIndicator("Third")
				.setContent(intent);

		// Tab indices follow addTab order, so 0 is the sunrise tab, 1 is sunset and 2 is settings.
		firstButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(0);
				firstButton.setBackgroundResource(R.drawable.tab_bg_selected);
				secondButton.setBackgroundResource(R.drawable.tab_bg_unselected);
				thirdButton.setBackgroundResource(R.drawable.tab_bg_unselected);
			}
		});

		secondButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(1);
				firstButton.setBackgroundResource(R.drawable.tab_bg_unselected);
				secondButton.setBackgroundResource(R.drawable.tab_bg_selected);
				thirdButton.setBackgroundResource(R.drawable.tab_bg_unselected);

			}
		});

		thirdButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tabHost.setCurrentTab(2);
				firstButton.setBackgroundResource(R.drawable.tab_bg_unselected);
				secondButton.setBackgroundResource(R.drawable.tab_bg_unselected);
				thirdButton.setBackgroundResource(R.drawable.tab_bg_selected);
			}
		});
		bundle = getIntent().getExtras();
		// Any non-null extras select the third tab, whatever tabNumber holds.
		if (bundle != null) {

			bundle.getString("tabNumber");
			thirdButton.setBackgroundResource(R.drawable.tab_bg_selected);
			tabHost.addTab(spec);
			tabHost.addTab(spec1);
			tabHost.addTab(spec2);
			// Without this call, the first tab added would be the one showing.
			tabHost.setCurrentTab(2);
		} else {
			firstButton.setBackgroundResource(R.drawable.tab_bg_selected);
			tabHost.addTab(spec);
			tabHost.addTab(spec1);
			tabHost.addTab(spec2);

		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores requestCode and data and forwards only resultCode before finishing.
		setResult(resultCode);
		finish();
	}
}
