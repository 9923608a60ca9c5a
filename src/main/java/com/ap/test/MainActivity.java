/*
 * Menu screen for the test app. On creation it loads the activity_main layout, initialises
 * PhoneUtility, turns on AQUtility debug output, initialises Facebook and reports the app install.
 * Its public void (View) handlers have the form that layout onClick attributes need, and each one
 * opens a test screen or shows a dialog.
 */
package com.ap.test;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.androidquery.util.AQUtility;
import com.ap.api.Facebook;
import com.ap.api.PhoneUtility;
import com.ap.dialog.DialogBoxFactory;
import com.ap.plugin.R;

public class MainActivity extends Activity {

	public final static String EXTRA_MESSAGE = "com.gss.MESSAGE";
	public final static String LOGIN_URL = "com.gss.LOGIN_URL";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		PhoneUtility.init(this);
		AQUtility.setDebug(true);
		Facebook.init(this, "YOUR_FACEBOOK_APP_ID", "");
		// publishInstallApp is called only after Facebook.init has run with the app ID.
		Facebook.publishInstallApp();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	public void onSendSMS(View view) {
	}

	public void onLogin(View view) {
		Intent intent = new Intent(this, LoginActivity.class);
		String message = "http://www.facebook.com";
		// LoginActivity must read the URL back under the same LOGIN_URL key.
		intent.putExtra(LOGIN_URL, message);
		startActivity(intent);
	}

	public void onAlert(View view) {
	    DialogBoxFactory.showAlertDialog1(this, "Ma may", "Do con quy", true, "ma no", new DialogInterface.OnClickListener() {
	    	
	    	public void onClick(DialogInterface dialog, int id) {
	    		// Cancelling just dismisses the dialog; the button has no other effect.
	    		dialog.cancel();
	    	}
	    });
	}
	
	public void onAdMob(View view) {
		Intent intent = new Intent(this, AdMobTestActivity.class);
		startActivity(intent);
	}
	
	public void onFacebook(View view) {
		Intent intent = new Intent(this, FacebookTestActivity.class);
		startActivity(intent);
	}
}
