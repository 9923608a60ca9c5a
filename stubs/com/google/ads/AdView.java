// Stand-in for the ad service, which can't be reached here: the banner is a plain placeholder,
// one solid colour with the word "Ad", at the size asked for.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float dp = activity.getResources().getDisplayMetrics().density;
		setWidth((int) (size.width * dp));
		setHeight((int) (size.height * dp));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(0, 90, 160));
		setTextColor(Color.WHITE);
		setText("Ad");
	}

	/**
	 * Fetches nothing, unlike the SDK's loadAd, which requests an ad over the network.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
