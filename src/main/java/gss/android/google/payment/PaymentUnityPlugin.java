/*
 * Google Play in-app billing bridge for a Unity game. Init stores the activity, loads the saved
 * coin count and starts IabHelper setup, which then queries inventory asynchronously. BuyItem
 * launches a purchase flow with RC_REQUEST, and the hosting activity must forward onActivityResult
 * to mHelper for that flow to complete. A successful purchase is consumed at once, and a
 * successful consumption sends the SKU to the Unity object named by EVENT_RECEIVER. Errors go only
 * to the log through complain and alert. OnDestroy disposes the helper, and BuyItem does nothing
 * while mHelper is null.
 */
package gss.android.google.payment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import gss.android.google.payment.util.IabHelper;
import gss.android.google.payment.util.IabResult;
import gss.android.google.payment.util.Inventory;
import gss.android.google.payment.util.Purchase;

public class PaymentUnityPlugin {

	// (arbitrary) request code for the purchase flow
	public static final int RC_REQUEST = 10001;

	// BASE 64 KEY which get from Google Play
	public String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

	static final String TAG = "FH";
	
	public static final String SKU_BUY_TYPE_01 		= "type_01";
	public static final String SKU_BUY_TYPE_02 		= "type_02";
	public static final String SKU_BUY_TYPE_03 		= "type_03";
	public static final String SKU_BUY_TYPE_04 		= "type_04";
	public static final String SKU_BUY_TYPE_05		= "type_05";
	public static final String SKU_BUY_TYPE_06 		= "type_06";
	
	/**
	 * Name of the Unity object that receives the InAppInitFinish and InAppPurcharseFinish
	 * messages.
	 */
	private static final String EVENT_RECEIVER 			= "InAppBillingBinding";
	/**
	 * Coin count loaded from preferences by LoadFHData; the hosting activity reads it directly for
	 * display.
	 */
	public int mUserCoin 																								= 0;

	public boolean isTesting 			= false;

	
	public Activity mainActivity;

	public void Init(Activity _context, String _base64EncodedPublicKey, boolean _istest) {
		mainActivity = _context;
		isTesting = _istest;
		// LoadFHData reads preferences through mainActivity, so the activity must be stored first.
		LoadFHData();
		base64EncodedPublicKey = _base64EncodedPublicKey;
		Log.e(TAG, "FH Initial Payment in java, key=" + base64EncodedPublicKey);
		InitPayment();

	}

	public void InitPayment() {

		// Create the helper, passing it our context and the public key to
		// verify signatures with
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(mainActivity, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);

		// Setup is never started when the key contains the marker text; the exception leaves
		// mHelper created but not set up.
		if (base64EncodedPublicKey.contains("CONSTRUCT_YOUR")) {
			throw new RuntimeException("Please put your app's public key in MainActivity.java. See README.");
		}

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					complain("Problem setting up in-app billing: " + result);
					// Init error
					if (UnityPlayer.currentActivity != null) {
						// -100 tells Unity that setup failed; no inventory query follows.
						UnityPlayer.UnitySendMessage(EVENT_RECEIVER, "InAppInitFinish", "-100");
					}
					return;
				}

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				// Runs only after successful setup; the result arrives in mGotInventoryListener.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
		Log.e(TAG, "Java FH Send Message to unity");

		// Sent right after starting setup, before its result is known
		if (UnityPlayer.currentActivity != null) {
			UnityPlayer.UnitySendMessage(EVENT_RECEIVER, "InAppInitFinish", "1");
		}
	}

	public void BuyItem(String ItemID) {
		Log.e(TAG, "Java FH Item buy id:" + ItemID);

		// An empty developer payload is used.
		String payload = "";

		if (mHelper == null) {
			Log.e(TAG, "Java FH mHelper null:");
			return;
		}

		else {
			Log.e(TAG, "Java FH mHelper ok:");
		}
		// The purchase result comes back through onActivityResult with RC_REQUEST and ends in
		// mPurchaseFinishedListener.
		mHelper.launchPurchaseFlow(mainActivity, ItemID, RC_REQUEST, mPurchaseFinishedListener, payload);

	}

	// ----------------------- Google in-app billing -----------------------------------------------------
	// Google In - app helper object
	public IabHelper mHelper;

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Is it a failure?
			if (result.isFailure()) {
				// A failed query only logs; no message is sent to Unity.
				complain("Failed to query inventory: " + result);
				return;
			}
			Log.d(TAG, "Query inventory was successful.");

			Log.d(TAG, "Initial inventory query finished; enabling main UI.");
		}
	};

	boolean verifyDeveloperPayload(Purchase p) {
		// The developer payload is not checked; every purchase is accepted.
		return true;
	}

	// Listener that's called when we finish a purchase flow; a successful
	// purchase is consumed right away.
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.e(TAG, "Java FH Purchase finished: " + result + ", purchase: " + purchase);

			if (result.isFailure()) {
				complain("FH Error purchasing: " + result);
				setWaitScreen(false);
				return;
			}
			if (!verifyDeveloperPayload(purchase)) {
				complain("FH Error purchasing. Authenticity verification failed.");
				setWaitScreen(false);
				return;
			}

			Log.d(TAG, "Purchase successful.");
			Log.d(TAG, "On Purchase Fish hunt result.");
			// Consuming right away lets the same SKU be bought again, and the outcome arrives in
			// mFHBillFinishedListener. setWaitScreen runs without waiting for it.
			mHelper.consumeAsync(purchase, mFHBillFinishedListener);
			setWaitScreen(false);
		}
	};

	// Listener that's called when we finish a consumption flow
	IabHelper.OnConsumeFinishedListener mFHBillFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

			Log.e(TAG, "Type purcharse:" + purchase.getItemType() + ", " + purchase.getSku());			
			if (result.isSuccess()) {
				Log.e(TAG, "Java Finish purchase:" + purchase.getSku());
				// Tell Unity which sku was consumed
				if (UnityPlayer.currentActivity != null) {
					// Unity receives the SKU string, for example "type_03" for SKU_BUY_TYPE_03.
					UnityPlayer.UnitySendMessage(EVENT_RECEIVER, "InAppPurcharseFinish", purchase.getSku());
				}
			} else {
				complain("FH Error while consuming: " + result);
			}
			setWaitScreen(false);
			Log.d(TAG, "End consumption flow.");
		}
	};

	void complain(String message) {
		alert("Error: " + message);
	}

	/**
	 * Only logs the message at error level; no dialog is shown.
	 */
	void alert(String message) {
		Log.e(TAG, "Java FH Showing alert dialog: " + message);
	}

	void LoadFHData() {
		SharedPreferences sp = mainActivity.getPreferences(Context.MODE_PRIVATE);
		// A missing key yields 1. In testing mode a value below 5 is raised to 5, so a stored 3
		// loads as 5 while 7 stays 7.
		mUserCoin = sp.getInt("mUserCoin", 1);
		// Debug Only Coin
		if ((isTesting == true) && (mUserCoin < 5)) {
			mUserCoin = 5;
		}
		Log.d(TAG, "Loaded data: User Coin= " + String.valueOf(mUserCoin));
	}

	void SaveFHData() {
		// getPreferences is private to this activity, so the count is shared only with LoadFHData
		// calls made through the same activity class.
		SharedPreferences.Editor spe = mainActivity.getPreferences(Context.MODE_PRIVATE).edit();
		spe.putInt("mUserCoin", mUserCoin);
		// commit writes synchronously, so the value is on disk when this method returns.
		spe.commit();
		Log.d(TAG, "Saved data: User Coin= " + String.valueOf(mUserCoin));
	}

	// =======================================================================================================

	// Called when the activity finishes

	public void OnDestroy() {

		Log.d(TAG, "Destroying helper.");
		if (mHelper != null) {
			mHelper.dispose();
		}
		// Clearing the field makes later BuyItem calls return early instead of using a disposed
		// helper.
		mHelper = null;

	}

	/**
	 * Takes no action beyond logging; the purchase and consume listeners call it when a flow ends.
	 */
	public void setWaitScreen(boolean set) {
		Log.d(TAG, " java FH Payment Unity Plugin mHelper : setWaitScreen");

	}

}
