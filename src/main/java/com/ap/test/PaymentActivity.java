/*
 * Test screen for in-app billing. It creates a PaymentUnityPlugin in testing mode, shows the
 * user's coin count and offers six buttons, each buying one SKU. It forwards activity results to
 * the plugin's helper so that purchase flows launched with RC_REQUEST can finish, and it disposes
 * the helper when destroyed. The helper is created inside Init, so Init must run before any
 * purchase button is pressed.
 */
package com.ap.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ap.plugin.R;

import gss.android.google.payment.PaymentUnityPlugin;

public class PaymentActivity extends Activity {

	TextView textCoin;
	PaymentUnityPlugin paymentPlugin;
	
	// Debug tag, for logging
	static final String TAG = "FH";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_payment);
		textCoin = findViewById(R.id.textCoin);
		
		paymentPlugin = new PaymentUnityPlugin();

		String _base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";
		// Passing true enables testing mode, in which a stored coin count below 5 is raised to 5;
		// for example, 1 is shown as 5.
		paymentPlugin.Init(this, _base64EncodedPublicKey, true);

		textCoin.setText("Coin= " + paymentPlugin.mUserCoin);

		if (getPackageName().startsWith("com.example")) {
			throw new RuntimeException("Please change the sample's package name! See README.");
		}

		setWaitScreen(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, " Java FH onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Pass on the activity result to the helper for handling
		if (!paymentPlugin.mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void onDestroy() {
		if (paymentPlugin != null) {
			// Disposing before super.onDestroy releases the billing helper while the activity
			// still exists.
			paymentPlugin.OnDestroy();
		}
		super.onDestroy();
	}
	
	public void setWaitScreen(boolean set) {
		paymentPlugin.mHelper.handleActivityResult(PaymentUnityPlugin.RC_REQUEST, 0, null);
		onActivityResult(PaymentUnityPlugin.RC_REQUEST, 0, null);
		// Refreshes the label from the plugin's current coin value.
		textCoin.setText("Your Coin: " + String.valueOf(paymentPlugin.mUserCoin));
		Log.e(TAG, "Java Test FH: Show again interface");
	}

	// -------- EVENT BUTTON PRESS --------------

	public void ButtonType01(View view) {
		setWaitScreen(true);
		Log.d(TAG, "Press Buy coin type 01" + String.valueOf(paymentPlugin.mUserCoin));
		paymentPlugin.BuyItem(paymentPlugin.SKU_BUY_TYPE_01);
	}

	public void ButtonType02(View view) {
		setWaitScreen(true);
		Log.d(TAG, "Press Buy coin type 02");
		paymentPlugin.BuyItem(paymentPlugin.SKU_BUY_TYPE_02);
	}

	public void ButtonType03(View view) {
		setWaitScreen(true);
		Log.d(TAG, "Press Buy coin type 03");
		paymentPlugin.BuyItem(paymentPlugin.SKU_BUY_TYPE_03);
	}

	public void ButtonType04(View view) {
		setWaitScreen(true);
		Log.d(TAG, "Press Buy coin type 04");
		paymentPlugin.BuyItem(paymentPlugin.SKU_BUY_TYPE_04);
	}

	public void ButtonType05(View view) {
		setWaitScreen(true);
		Log.d(TAG, "Press Buy coin type 05");
		paymentPlugin.BuyItem(paymentPlugin.SKU_BUY_TYPE_05);
	}

	public void ButtonType06(View view) {
		setWaitScreen(true);
		Log.d(TAG, "Press Buy coin type 06");
		paymentPlugin.BuyItem(paymentPlugin.SKU_BUY_TYPE_06);
	}

}
