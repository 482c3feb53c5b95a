package com.example.ouping;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Starts the app under Robolectric as a phone would (MyApp, then the launcher MainActivity and the activity of its
 * shown tab) against the shop server's replacement, and prints what the first screen holds:
 * `mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
public class RunApp extends ShopTest {

	@Test
	public void start() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent content = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		Activity tab = Robolectric.buildActivity(
				Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup().get();
		long end = System.currentTimeMillis() + 3000;
		waitUntil(() -> System.currentTimeMillis() > end);
		System.out.println("== " + main.getClass().getSimpleName() + ", tab " + main.getTabHost().getCurrentTab()
				+ ": " + tab.getClass().getSimpleName());
		print(tab.getWindow().getDecorView(), "");
		print(main.findViewById(R.id.radiogroup), "");
	}

	private static void print(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) return;
		String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
		String rows = v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null
				? " (" + ((AdapterView<?>) v).getAdapter().getCount() + " rows)" : "";
		System.out.println(indent + v.getClass().getSimpleName() + text + rows);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
		}
	}
}
