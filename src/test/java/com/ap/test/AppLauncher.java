/*
 * Walks each screen's view tree depth-first, printing the text of every TextView, including
 * subclasses such as Button, in child order.
 */
package com.ap.test;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the manifest's two launcher activities under Robolectric and prints what each screen shows
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
		print(Robolectric.buildActivity(PaymentActivity.class).setup().get().getWindow().getDecorView());
	}

	static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		}
		// The loop test fails at once for a view that isn't a ViewGroup, so leaves end the
		// recursion.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
