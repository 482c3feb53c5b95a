/*
 * Drives MainActivity against the shared shop server. The tests check which activity class each
 * bottom radio brings up, that the "mainnumber" extra picks the starting tab, and that the cart
 * icon depends on a stored username. The tab contents are read from the current tab spec's intent,
 * because the shadow TabHost starts no child activity. The loop then builds each tab's activity
 * from that same intent, so every tab screen is created the way the tab would open it.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.fuwu.ServiceActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.tordania.ShoppingCartActivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import com.example.utils.SharedPreferencesUtil;

public class StartTest extends ShopTest {

	/** The activity class of the shown tab (Robolectric's TabHost keeps tabs as specs; it starts no child activity). */
	private static Class<?> shown(MainActivity main) throws ClassNotFoundException {
		// The current spec's content intent names the tab's activity; Class.forName turns that
		// name into a class so the assertions can compare classes directly.
		TabHost.TabSpec spec = shadowOf(main.getTabHost()).getCurrentTabSpec();
		return Class.forName(shadowOf(spec).getContentAsIntent().getComponent().getClassName());
	}

	@Test
	public void opensOnTheHomeTabAndTheRadiosSwitchTabs() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(OupinguojiActivity.class, shown(main));
		// After setup the home tab is shown; each radio click switches the tab, and clicking
		// radio_choumeibang returns to the home screen.
		main.findViewById(R.id.radio_hairscan).performClick();
		assertEquals(WulianwangActivity.class, shown(main));
		main.findViewById(R.id.radio_discover).performClick();
		assertEquals(ChengxintongActivity.class, shown(main));
		main.findViewById(R.id.radio_me).performClick();
		assertEquals(MemberCenterActivity.class, shown(main));
		main.findViewById(R.id.radio_choumeibang).performClick();
		assertEquals(OupinguojiActivity.class, shown(main));
		// 各标签的页面按其 Intent 打开，首页的新品推荐由服务器给出
		for (int i = 0; i < 5; i++) {
			// Positions 0 to 4 cover all five tabs; each activity is built with its tab's own
			// intent, so a screen that reads its extras in onCreate gets what the tab would pass.
			main.getTabHost().setCurrentTab(i);
			Intent content = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			Robolectric.buildActivity(shown(main).asSubclass(Activity.class), content).setup();
		}
		main.getTabHost().setCurrentTab(0);
		// The home screen's list stays empty until the server's reply is handled on the main
		// looper, so its count is polled with waitUntil, which fails after 10 s.
		Activity home = Robolectric.buildActivity(OupinguojiActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.listView1);
		waitUntil(() -> list.getAdapter().getCount() > 0);
	}

	@Test
	public void mainnumberFiveOpensTheServiceTab() throws Exception {
		Intent intent = new Intent().putExtra("mainnumber", 5);
		// A "mainnumber" of 5 opens ServiceActivity, which sits at tab index 4.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(ServiceActivity.class, shown(main));
		assertEquals(4, main.getTabHost().getCurrentTab());
	}

	@Test
	public void cartIconAsksALoggedOutUserToLogInAndOpensTheCartOtherwise() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no username stored, the click only toasts "请登录" and switches to the member tab
		// instead of starting the cart.
		main.findViewById(R.id.imagseecar).performClick();
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		assertEquals(MemberCenterActivity.class, shown(main));
		// loggedIn registers a fresh user and stores its name under "username"; the same click
		// then starts ShoppingCartActivity.
		loggedIn(main);
		main.findViewById(R.id.imagseecar).performClick();
		Intent next = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
		SharedPreferencesUtil.saveString(main, "username", null);
	}
}
