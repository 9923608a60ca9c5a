/*
 * Bridges a Facebook Session to Unity: init creates the session for an app id and records the
 * Unity object's name. login and postNewFeed each hand the session a listener that reports the
 * outcome back as a Unity message. The Unity method called is OnLogin or OnPostFeed, and the
 * message is the status for success, cancel or failure. init must precede every other call, since
 * they all use the static session.
 */
package com.ap.api;

import android.app.Activity;
import android.os.Bundle;

import com.ap.utility.ApiEventListener;
import com.ap.utility.UnityEventStatus;
import com.facebook.Session;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

public class Facebook {

	// Name of the Unity object that gets the results
	static String unityObject;
	static Session session;

	public static void init(Activity _activity, String appId, String _unityObject) {
		unityObject = _unityObject;
		session = new Session(_activity, appId);
	}

	public static void publishInstallApp() {
		session.publishInstall();
	}

	public static void login() {
		session.login(unityListener("OnLogin"));
	}

	public static void postNewFeed(String name, String caption, String description, String link, String picture) {
		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("description", description);
		params.putString("link", link);
		params.putString("picture", picture);
		session.feed(params, unityListener("OnPostFeed"));
	}

	// Sends each result to the Unity object as a UnityEventStatus string
	static ApiEventListener unityListener(final String method) {
		return new ApiEventListener() {
			public void onSuccess(Map<String, Object> obj) {
				send(UnityEventStatus.OK);
			}

			public void onCancel() {
				send(UnityEventStatus.CANCELLED);
			}

			public void onFailure() {
				send(UnityEventStatus.ERROR);
			}

			void send(String status) {
				// Messages are dropped while Unity has no current activity.
				if (UnityPlayer.currentActivity != null) {
					UnityPlayer.UnitySendMessage(unityObject, method, status);
				}
			}
		};
	}
}
