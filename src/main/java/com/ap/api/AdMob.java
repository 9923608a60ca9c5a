/*
 * Places a single banner ad over the activity's content and hides it again. init must run first.
 * The first show creates the AdView and adds it to the content, and later shows only move and
 * reload that same view. Every view change is posted with runOnUiThread.
 */
package com.ap.api;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMob {

	static Activity activity;
	static String publisherId;
	static AdView adView;

	public static void init(Activity _activity, String _publisherId) {
		activity = _activity;
		publisherId = _publisherId;
		adView = null;
	}

	// Anchors: l, t, b, r the middle of that edge; tl, tr, bl, br that corner; c the centre
	public static void _showAdBanner(String anchor) {
		activity.runOnUiThread(() -> {
			// Letters are tested left before right and top before bottom. So "tl" gives LEFT|TOP,
			// and "c" gives CENTER_HORIZONTAL|CENTER_VERTICAL.
			int gravity = (anchor.contains("l") ? Gravity.LEFT : anchor.contains("r") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL)
					| (anchor.contains("t") ? Gravity.TOP : anchor.contains("b") ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
			if (adView == null) {
				adView = new AdView(activity, AdSize.BANNER, publisherId);
				activity.addContentView(adView, params);
			} else {
				adView.setLayoutParams(params);
			}
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(new AdRequest());
		});
	}

	public static void _hideAdBanner() {
		activity.runOnUiThread(() -> {
			if (adView != null) {
				adView.setVisibility(View.GONE);
			}
		});
	}
}
