/*
 * Robolectric tests of MainActivity and the screens its buttons open, driven by clicking views
 * found by their text. Outcomes are read from the stubs' Facebook and Unity logs, the activity's
 * content views and the shadows' records.
 */
package com.ap.test;

import static android.os.Looper.getMainLooper;
import static android.view.Gravity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.ap.api.AdMob;
import com.google.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit makes a new instance per test, so each test starts with a freshly set up MainActivity.
	 */
	MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

	/**
	 * Clicks the first view whose text matches, then idles the main looper so posted work runs; no
	 * match throws from views.get(0).
	 */
	static void click(Activity activity, String text) {
		ArrayList<View> views = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
		shadowOf(getMainLooper()).idle();
	}

	static String logs(String tag) {
		String text = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text += item.msg + "\n";
		}
		return text;
	}

	/**
	 * getChildAt gives null past the last child, which the banner assertions rely on.
	 */
	static View content(Activity activity, int index) {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
	}

	// The screen that the button starts
	Activity open(String button) throws Exception {
		click(main, button);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The started intent's component names the class, and the intent is passed on so the
		// screen sees its extras.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void opensWithItsButtonsAndMenuAndPublishesTheInstall() {
		assertEquals(5, ((ViewGroup) content(main, 0)).getChildCount());
		assertTrue(main.onCreateOptionsMenu(new RoboMenu(main)));
		// This line comes from the Session stub's publishInstall, with the app id given to
		// Facebook.init.
		assertEquals("install published for YOUR_FACEBOOK_APP_ID\n", logs("Facebook"));
	}

	@Test
	public void loginLoadsTheUrl() throws Exception {
		assertEquals("http://www.facebook.com", shadowOf((WebView) content(open("Login"), 0)).getLastLoadedUrl());
	}

	@Test
	public void alertShowsAndItsButtonClosesIt() {
		click(main, "Alert");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Ma may", shadowOf(dialog).getTitle());
		assertEquals("Do con quy", shadowOf(dialog).getMessage());
		assertEquals("ma no", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void adMobShowsTheBannerAtTheAnchorAndHidesIt() throws Exception {
		Activity adMob = open("AdMob");
		click(adMob, "Hide");
		// Hiding before any show changes nothing: no banner exists yet, so the content holds only
		// its first child.
		assertNull(content(adMob, 1));
		click(adMob, "Show");
		// addContentView appended the banner after the layout, making it child 1.
		AdView banner = (AdView) content(adMob, 1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		String[] anchors = {"tl", "br", "c"};
		int[] gravities = {TOP | LEFT, BOTTOM | RIGHT, CENTER};
		for (int i = 0; i < anchors.length; i++) {
			// Repositions the existing banner. For example, "br" has no l but an r, giving RIGHT,
			// then no t but a b, giving BOTTOM.
			AdMob._showAdBanner(anchors[i]);
			assertEquals(gravities[i], ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		}
		// No third child, because later shows reuse the same view.
		assertNull(content(adMob, 2));
		click(adMob, "Hide");
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void facebookShareNeedsTheLoginThenPostsTheFiveValues() throws Exception {
		Activity facebook = open("Facebook");
		UnityPlayer.currentActivity = facebook;
		click(facebook, "Share");
		click(facebook, "Login");
		click(facebook, "Share");
		// The first Share fails because the Session stub has no token before login.
		assertEquals(".OnPostFeed(error)\n.OnLogin(ok)\n.OnPostFeed(ok)\n", logs("Unity"));
		for (String field : new String[] {"name=Name ne", "caption=Caption ne", "description=Description ne",
				"link=http://google.com", "picture=http://www.friendsmash.com/images/logo_large.jpg"}) {
			assertTrue(field, logs("Facebook").contains(field + "\n"));
		}
	}
}
