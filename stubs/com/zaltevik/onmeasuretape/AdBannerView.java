/*
 * Stand-in for the ad banner: no ad network is reached. It is a plain band with the word "Ad",
 * sitting where the banner would.
 */
package com.zaltevik.onmeasuretape;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdBannerView extends TextView {
	public AdBannerView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFF607D8B);
		setTextColor(0xFFFFFFFF);
	}
}
