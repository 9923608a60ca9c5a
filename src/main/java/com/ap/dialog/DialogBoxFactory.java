/*
 * Builds and at once shows an alert with a title, a message and one positive button that runs
 * listener; cancelable decides whether Back closes it.
 */
package com.ap.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogBoxFactory {

	public static void showAlertDialog1(Context context, String title, String message, boolean cancelable, String buttonText, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
				.setPositiveButton(buttonText, listener).show();
	}
}
