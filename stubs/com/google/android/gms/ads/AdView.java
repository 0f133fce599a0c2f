// Stand-in for the ad service's banner view: it loads no ad and shows a plain grey strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The real AdView is a ViewGroup.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFEEEEEE);
	}

	public void loadAd(AdRequest request) {
	}
}
