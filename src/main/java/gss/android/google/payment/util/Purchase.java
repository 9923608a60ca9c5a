/*
 * Reads the sku and consumption token out of a purchase's JSON receipt, tagged with the given item
 * type.
 */
package gss.android.google.payment.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

	final String mItemType;
	final String mSku;
	final String mToken;

	public Purchase(String itemType, String json, String signature) throws JSONException {
		JSONObject o = new JSONObject(json);
		mItemType = itemType;
		// optString gives a default instead of throwing for a missing key, while text that isn't
		// JSON throws JSONException from the constructor.
		mSku = o.optString("productId");
		mToken = o.optString("purchaseToken");
	}

	public String getItemType() {
		return mItemType;
	}

	public String getSku() {
		return mSku;
	}

	public String toString() {
		return "Purchase(" + mItemType + "): " + mSku;
	}
}
