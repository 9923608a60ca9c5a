/*
 * Test screen for the Facebook wrapper. It initialises Facebook with an app ID, then builds a
 * vertical column with a Login button and a Share button that posts a feed entry. Facebook.init
 * runs before the buttons exist, so it has completed before any click can call login or
 * postNewFeed.
 */
package com.ap.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ap.api.Facebook;

public class FacebookTestActivity extends Activity {

	public final static String EXTRA_MESSAGE = "com.gss.MESSAGE";
	public final static String LOGIN_URL = "com.gss.LOGIN_URL";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    LinearLayout ll = new LinearLayout(this);
	    ll.setOrientation(LinearLayout.VERTICAL);
	    
	    Facebook.init(this, "YOUR_FACEBOOK_APP_ID", "");
	    
	    Button btnLogin = new Button(this);
	    btnLogin.setText("Login");
	    btnLogin.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Facebook.login();
			}
		});
	    ll.addView(btnLogin);
	    
	    Button btnShareFeed = new Button(this);
	    btnShareFeed.setText("Share");
	    btnShareFeed.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	    btnShareFeed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The share uses fixed name, caption, description, link and picture values, so
				// every press posts the same entry.
				String name = "Name ne";
				String caption = "Caption ne";
				String description = "Description ne";
				String link = "http://google.com";
				String picture = "http://www.friendsmash.com/images/logo_large.jpg";
				Facebook.postNewFeed(name, caption, description, link, picture);
			}
		});
	    ll.addView(btnShareFeed);
	    
	    // addContentView adds the column to the window's content without replacing what is already
	    // there, filling both dimensions.
	    addContentView(ll, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
