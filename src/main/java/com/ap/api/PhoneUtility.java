/*
 * Holds the activity given to init in a static field for other code.
 */
package com.ap.api;

import android.app.Activity;

public class PhoneUtility {

	// The activity the plug-in runs in
	public static Activity activity;

	public static void init(Activity _activity) {
		activity = _activity;
	}
}
