/*
 * Talks to Google Play's in-app billing service for one app, using API version 3 and item type
 * inapp. startSetup binds the service and must finish before other calls, since each later call
 * uses mService and turns any exception into IABHELPER_ERROR. A purchase spans two calls:
 * launchPurchaseFlow starts the store's screen and records the request code and listener, and
 * handleActivityResult, fed from onActivityResult, verifies the signed receipt and answers that
 * listener. Query and consume results are posted to the main thread, and dispose unbinds the
 * service and clears the state.
 */
package gss.android.google.payment.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

public class IabHelper {

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// Beside the billing service's response codes (0 is OK, 1 cancelled, 3 unavailable), the helper's own
	static final int IABHELPER_ERROR = -1001;
	static final int IABHELPER_VERIFICATION_FAILED = -1003;

	final Context mContext;
	final String mSignatureBase64;
	/**
	 * Main-looper handler: query and consume listeners run on the main thread after the current
	 * call returns, so tests idle the looper to see them.
	 */
	final Handler mHandler = new Handler(Looper.getMainLooper());
	boolean mDebugLog;
	/**
	 * Null until the service connects, and again after a disconnect or dispose.
	 */
	IInAppBillingService mService;
	ServiceConnection mServiceConn;
	// The purchase flow that waits for its activity result
	int mRequestCode;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mServiceConn = new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				mService = IInAppBillingService.Stub.asInterface(binder);
				int response = IABHELPER_ERROR;
				try {
					response = mService.isBillingSupported(3, mContext.getPackageName(), "inapp");
				} catch (Exception e) {
				}
				listener.onIabSetupFinished(new IabResult(response, "In-app billing supported"));
			}

			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		// bindService returns false when no billing service can be bound, and the listener then
		// hears response 3 at once. Otherwise it hears from onServiceConnected later.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable"));
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		Inventory inventory = new Inventory();
		int response = IABHELPER_ERROR;
		try {
			// Runs on the calling thread; only the listener is posted. If this throws before
			// RESPONSE_CODE is read, for example with no connected service, the response stays
			// IABHELPER_ERROR.
			Bundle owned = mService.getPurchases(3, mContext.getPackageName(), "inapp", null);
			response = owned.getInt("RESPONSE_CODE");
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// The two lists pair by index, each purchase's data with its signature, and nothing is
			// added unless the response is 0.
			for (int i = 0; response == 0 && i < data.size(); i++) {
				Purchase purchase = new Purchase("inapp", data.get(i), signatures.get(i));
				inventory.mPurchaseMap.put(purchase.getSku(), purchase);
			}
		} catch (Exception e) {
		}
		IabResult result = new IabResult(response, "Inventory of owned items");
		mHandler.post(() -> listener.onQueryInventoryFinished(result, inventory));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (mDebugLog) {
			Log.d("IabHelper", "Buying " + sku);
		}
		int response = IABHELPER_ERROR;
		try {
			Bundle buy = mService.getBuyIntent(3, mContext.getPackageName(), sku, "inapp", extraData);
			response = buy.getInt("RESPONSE_CODE");
			// On 0 the flow is left pending, and handleActivityResult answers the listener later.
			// Any other code is reported at once, as the failed buy in PaymentActivityTest shows
			// with response 1.
			if (response == 0) {
				mRequestCode = requestCode;
				mPurchaseListener = listener;
				// Reset so that, if starting the intent sender throws, the listener below hears
				// IABHELPER_ERROR instead of 0.
				response = IABHELPER_ERROR;
				act.startIntentSenderForResult(((PendingIntent) buy.getParcelable("BUY_INTENT")).getIntentSender(), requestCode, new Intent(), 0, 0, 0);
				return;
			}
		} catch (Exception e) {
			mPurchaseListener = null;
		}
		listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
	}

	// Ends the purchase flow that waits for this request code; false when none does
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		if (listener == null || requestCode != mRequestCode) {
			return false;
		}
		// Cleared before answering, so a second result for the same request returns false.
		mPurchaseListener = null;
		// Missing data gives IABHELPER_ERROR, and a result other than RESULT_OK gives 1. Otherwise
		// the extra's code counts, read as 0 when absent. For example, RESULT_OK with data
		// carrying only the receipt and signature yields 0 and goes on to verification.
		int response = data == null ? IABHELPER_ERROR : resultCode != Activity.RESULT_OK ? 1 : data.getIntExtra("RESPONSE_CODE", 0);
		Purchase purchase = null;
		if (response == 0) {
			String json = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			try {
				// The purchase check: the signature must verify against the app's public key
				Signature verifier = Signature.getInstance("SHA1withRSA");
				verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
						new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
				verifier.update(json.getBytes());
				if (verifier.verify(Base64.decode(signature, Base64.DEFAULT))) {
					purchase = new Purchase("inapp", json, signature);
				}
			} catch (Exception e) {
			}
			// Any exception while checking, from the key, the signature or parsing the receipt,
			// leaves purchase null just as a failed verify does.
			if (purchase == null) {
				response = IABHELPER_VERIFICATION_FAILED;
			}
		}
		listener.onIabPurchaseFinished(new IabResult(response, "Purchase"), purchase);
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		int response = IABHELPER_ERROR;
		try {
			response = mService.consumePurchase(3, mContext.getPackageName(), purchase.mToken);
		} catch (Exception e) {
		}
		IabResult result = new IabResult(response, "Consume " + purchase.getSku());
		mHandler.post(() -> listener.onConsumeFinished(purchase, result));
	}

	public void dispose() {
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
		// Clearing the connection makes a second dispose skip unbinding, and clearing the listener
		// makes a late purchase result return false.
		mServiceConn = null;
		mService = null;
		mPurchaseListener = null;
	}
}
