package com.example.ouping;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Starts the app under Robolectric as a phone would (MyApp, then the launcher MainActivity) against the shop
 * server's replacement, and prints what the first screen holds: `mvn -B -q test -Dtest=RunApp`.
 */
public class RunApp extends ShopTest {

	@Test
	public void start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(() -> true);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		waitUntil(() -> true);
		System.out.println("First screen: " + main.getTabHost().getCurrentView().getContext().getClass().getSimpleName());
		print(main.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
		}
	}
}
