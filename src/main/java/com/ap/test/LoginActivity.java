/*
 * Fills the screen with a WebView and loads the URL from the launching intent's
 * MainActivity.LOGIN_URL extra; MainActivityTest reaches it through the Login button.
 */
package com.ap.test;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Keep the pages it links to inside this view
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra(MainActivity.LOGIN_URL));
	}
}
