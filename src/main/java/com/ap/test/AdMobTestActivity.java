/*
 * Test screen for the AdMob wrapper. It builds a vertical column of two buttons in code: one shows
 * a banner at a randomly picked anchor and the other hides it. It then initialises AdMob with the
 * publisher ID. Clicks only arrive after onCreate returns, so AdMob.init has run before either
 * button calls into AdMob.
 */
package com.ap.test;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ap.api.AdMob;
import com.google.ads.AdView;

import java.util.Random;

public class AdMobTestActivity extends Activity {

	// ID of the AdMob publisher account
	public static final String PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
	
	private AdView adView;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
	  Log.i("AdMobTest", "onCreate");
    super.onCreate(savedInstanceState);
    
    LinearLayout ll = new LinearLayout(this);
    ll.setOrientation(LinearLayout.VERTICAL);
    
    Button button = new Button(this);
    button.setText("Show");
    // Full width and content height make each button a full-width row in the vertical layout.
    button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// Show the banner at a randomly chosen anchor
			String[] anchors = {"l", "t", "b", "r", "tl", "tr", "bl", "br", "c"};
			Random rand = new Random();
			// nextInt(9) yields 0 to 8, so each code is equally likely; a result of 4 picks "tl".
			AdMob._showAdBanner(anchors[rand.nextInt(anchors.length)]);
		}
	});
    ll.addView(button);
    
    // Reusing the variable is harmless because the first button is already attached to ll.
    button = new Button(this);
    button.setText("Hide");
    button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			AdMob._hideAdBanner();
		}
	});
    ll.addView(button);
    
    addContentView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
    
   AdMob.init(this, PUBLISHER_ID);
  }

  @Override
  public void onDestroy() {
    // Release the ad view if one was created.
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }
}
