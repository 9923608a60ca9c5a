/*
 * Robolectric tests of PaymentActivity's billing flow against the IInAppBillingService stub, or a
 * test subclass of it bound in its place. They check the coin label, the FH and Unity logs,
 * unbound connections and the tokens sent for consumption.
 */
package com.ap.test;

import static android.os.Looper.getMainLooper;
import static com.ap.test.MainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.unity3d.player.UnityPlayer;

import gss.android.google.payment.PaymentUnityPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.*;

import java.security.*;
import java.util.ArrayList;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

	Application app = RuntimeEnvironment.getApplication();

	static ActivityController<PaymentActivity> open() {
		ActivityController<PaymentActivity> controller = Robolectric.buildActivity(PaymentActivity.class).setup();
		// Idles the looper so the setup and inventory callbacks posted during start have run
		// before the test looks.
		shadowOf(getMainLooper()).idle();
		// Lets senders that require a current activity, as Facebook's listener does, message
		// Unity.
		UnityPlayer.currentActivity = controller.get();
		return controller;
	}

	@Test
	public void opensWithTheSavedCoinsAndDestroyUnbinds() {
		ActivityController<PaymentActivity> controller = open();
		assertEquals("Your Coin: 5", controller.get().textCoin.getText().toString());
		assertTrue(logs("FH").contains("Query inventory was successful."));
		controller.destroy();
		// Destroying the activity released exactly one service binding.
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
		// Coins live in the activity's shared preferences under mUserCoin, and a fresh activity
		// shows the stored 9.
		app.getSharedPreferences(PaymentActivity.class.getName(), 0).edit().putInt("mUserCoin", 9).commit();
		assertEquals("Your Coin: 9", open().get().textCoin.getText().toString());
	}

	@Test
	public void buyingFromTheStandInFailsAndConsumesNothing() {
		PaymentActivity activity = open().get();
		click(activity, "Buy type_01");
		// The stub's getBuyIntent answers 1, which launchPurchaseFlow reports at once.
		assertTrue(logs("FH").contains("FH Error purchasing: IabResult: Unable to buy type_01 (response: 1)"));
		assertFalse(logs("Unity").contains("InAppPurcharseFinish"));
		assertEquals("Your Coin: 5", activity.textCoin.getText().toString());
	}

	@Test
	public void onlyAPurchaseSignedForTheKeyIsConsumedAndReported() throws Exception {
		ArrayList<String> consumed = new ArrayList<>();
		// Google Play for a user who pays: test code alone
		shadowOf(app).setComponentNameAndServiceForBindService(null, new IInAppBillingService.Stub() {
			public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
				return bundle;
			}

			public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
				consumed.add(purchaseToken);
				return 0;
			}
		});
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		String json = "{\"productId\":\"type_03\",\"purchaseToken\":\"token-3\"}";
		// SHA1withRSA and standard Base64 match what IabHelper.handleActivityResult verifies and
		// decodes.
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(keys.getPrivate());
		signature.update(json.getBytes());
		Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", json)
				.putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(signature.sign()));

		// PaymentActivity's placeholder key verifies nothing
		PaymentActivity activity = open().get();
		click(activity, "Buy type_03");
		// RESULT_OK without RESPONSE_CODE reads as 0, so verification runs and fails.
		activity.onActivityResult(PaymentUnityPlugin.RC_REQUEST, Activity.RESULT_OK, data);
		assertTrue(logs("FH").contains("(response: -1003)"));

		// Idling afterwards lets the new setup finish.
		activity.paymentPlugin.Init(activity, Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()), true);
		shadowOf(getMainLooper()).idle();
		// A new buy is needed because the first result cleared the waiting listener.
		activity.paymentPlugin.BuyItem(PaymentUnityPlugin.SKU_BUY_TYPE_03);
		activity.onActivityResult(PaymentUnityPlugin.RC_REQUEST, Activity.RESULT_OK, data);
		shadowOf(getMainLooper()).idle();
		// The token comes from the receipt's purchaseToken, so the verified purchase was consumed.
		assertEquals("[token-3]", consumed.toString());
		assertTrue(logs("Unity").contains("InAppBillingBinding.InAppPurcharseFinish(type_03)"));
	}
}
