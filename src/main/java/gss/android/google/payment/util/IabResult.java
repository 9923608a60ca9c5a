/*
 * Pairs a billing response code with a message; only code 0 is success, and toString renders e.g.
 * "IabResult: Purchase (response: -1003)".
 */
package gss.android.google.payment.util;

public class IabResult {

	final int mResponse;
	final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
