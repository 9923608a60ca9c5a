/*
 * Filled by IabHelper.queryInventoryAsync; a repeated sku keeps the last purchase added.
 */
package gss.android.google.payment.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	// The purchases that the service lists as owned, by sku
	final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
}
