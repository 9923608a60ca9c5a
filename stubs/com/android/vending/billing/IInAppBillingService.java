// Stand-in for Google Play's billing service, which can't be reached here: the calls that the app
// makes, and a Stub that answers as the store does for a user who has paid for nothing.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public interface IInAppBillingService {

	int isBillingSupported(int apiVersion, String packageName, String type);

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload);

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken);

	int consumePurchase(int apiVersion, String packageName, String purchaseToken);

	class Stub extends Binder implements IInAppBillingService {

		// The binder's own service where it is one, else this stand-in
		public static IInAppBillingService asInterface(IBinder binder) {
			// The real AIDL asInterface wraps other binders in a proxy; this returns a
			// fixed-answer Stub instead.
			return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : new Stub();
		}

		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return 0;
		}

		// Cancelled by the user
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", 1);
			return bundle;
		}

		// Nothing owned
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			// Omits RESPONSE_CODE, which the real service sets, so getInt reads 0.
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
			bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
			return bundle;
		}

		// Item not owned
		public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
			return 8;
		}
	}
}
