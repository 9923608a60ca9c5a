// Stand-in for the Facebook SDK (sign-in, feed dialog, install publishing), a service that can't be
// reached here: a session for an app id that answers from what it is given.
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.ap.utility.ApiEventListener;

import java.util.Collections;
import java.util.UUID;

public class Session {

	final String appId;
	String accessToken;

	public Session(Context context, String appId) {
		this.appId = appId;
	}

	/**
	 * Always succeeds at once with a made-up token and no sign-in screen, where the SDK's login
	 * involves the user.
	 */
	public void login(ApiEventListener listener) {
		accessToken = appId + "|" + UUID.randomUUID();
		listener.onSuccess(Collections.<String, Object>singletonMap("access_token", accessToken));
	}

	public void feed(Bundle params, ApiEventListener listener) {
		if (accessToken == null) {
			listener.onFailure();
			return;
		}
		for (String key : params.keySet()) {
			Log.i("Facebook", key + "=" + params.getString(key));
		}
		listener.onSuccess(Collections.<String, Object>singletonMap("post_id", appId + "_" + UUID.randomUUID()));
	}

	public void publishInstall() {
		Log.i("Facebook", "install published for " + appId);
	}
}
