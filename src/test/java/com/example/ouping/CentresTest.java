/*
 * Robolectric tests that reach the service tab from the home header and from the order screen,
 * start the merchant and personal centres through this app's launcher entries, and check what the
 * personal centre opens. launcher and launch work as a pair: launcher asks the package manager for
 * this package's MAIN/LAUNCHER activities, and launch builds an activity with a launcher intent
 * only if its class is among them. Tests that need a user call loggedIn first, then compare the
 * screens with the test server's rows.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.alrolor.MymanayActivity;
import org.fenrator.PersonalInfo;
import org.fuwu.ServiceActivity;
import org.ixmezo.ShangjiazhongxinActivity;
import org.ixmezo.SjzxActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;

/** The service tab's ways in, the merchant and personal centres as the launcher starts them, and the head download. */
public class CentresTest extends ShopTest {

	/** The launcher's entries of this app: activity class name to label. */
	static Map<String, String> launcher() {
		// Setting the package limits the query to this app's own entries; if a class name came
		// back twice, the map would keep the last label.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.ouping");
		Map<String, String> entries = new HashMap<String, String>();
		for (ResolveInfo r : pm.queryIntentActivities(main, 0)) entries.put(r.activityInfo.name, r.loadLabel(pm).toString());
		return entries;
	}

	/** An activity started from its launcher entry. */
	static <T extends Activity> T launch(Class<T> c) {
		// Fails unless the class is a launcher entry, so launch cannot start an activity the
		// launcher never lists.
		assertTrue(launcher().containsKey(c.getName()));
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.example.ouping", c.getName());
		// setup takes the activity through create, start and resume with the launcher intent, as a
		// tap on the icon would.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void serviceTabOpensFromTheHomeHeaderAndTheOrderScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		OupinguojiActivity home = SeededShopTest.tab(main);
		home.findViewById(R.id.zone_service).performClick();
		MainActivity service = SeededShopTest.open(next(home));
		// The home header's service zone starts MainActivity again, and its current tab must be
		// the service screen.
		assertTrue(SeededShopTest.tab(service) instanceof ServiceActivity);

		ShoppingOrderActivity order = Robolectric.buildActivity(ShoppingOrderActivity.class,
				new Intent().putExtra("payways", "alonepay").putExtra("goods_id", 4).putExtra("paycount", "1")).setup().get();
		order.findViewById(R.id.zone_service).performClick();
		// From the order screen, the same zone carries mainnumber 5; 0 is the value read when the
		// extra is absent.
		assertEquals(5, next(order).getIntExtra("mainnumber", 0));
	}

	@Test
	public void launcherStartsBothCentres() {
		Map<String, String> entries = launcher();
		assertEquals("商家中心", entries.get(ShangjiazhongxinActivity.class.getName()));
		assertEquals("个人中心", entries.get(PersonzhongxinActivity.class.getName()));
		ShangjiazhongxinActivity merchant = launch(ShangjiazhongxinActivity.class);
		TabHost tabs = merchant.findViewById(R.id.tabhost);
		// The TabHost's shadow gives the current tab spec, and that spec's shadow gives the intent
		// it hosts, so the merchant centre must open on SjzxActivity.
		assertEquals(SjzxActivity.class.getName(), shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent().getComponent().getClassName());
		PersonzhongxinActivity person = launch(PersonzhongxinActivity.class);
		assertEquals(4, ((ListView) person.findViewById(R.id.listviewperson)).getAdapter().getCount());
	}

	@Test
	public void personalCentrePensionPagesLoadTheUsersFundAndRebates() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		PersonzhongxinActivity person = launch(PersonzhongxinActivity.class);
		((ListView) person.findViewById(R.id.listviewperson)).performItemClick(null, 1, 1);
		MymanayActivity pages = SeededShopTest.open(next(person));
		ViewPager pager = pages.findViewById(R.id.viewpager);
		pages.findViewById(R.id.btn_new_tag).performClick();
		// Runs the main looper's pending tasks after the tab tap, so the pager's pages exist
		// before they are read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<String> urls = new ArrayList<String>();
		for (int i = 0; i < 2; i++) {
			WebView page = (WebView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			// Each page loads asynchronously, so this polls until its shadow has recorded a URL.
			waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
			// Stripping the server base leaves a relative path such as rebate.htm?userName= plus
			// the user, so host and port don't matter.
			urls.add(shadowOf(page).getLastLoadedUrl().replace(server.base(), ""));
		}
		// contains checks both pages without fixing their order in the pager.
		assertTrue(urls.toString(), urls.contains("rebate.htm?userName=" + user) && urls.contains("distribution.htm?userName=" + user));
	}

	@Test
	public void personalCentreHeadOpensPersonalInfoWhosePasswordAndPhoneRowsCarryTheirValues() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		PersonzhongxinActivity person = launch(PersonzhongxinActivity.class);
		person.findViewById(R.id.imgperrigth).performClick();
		PersonalInfo info = SeededShopTest.open(next(person));
		ListView rows = info.findViewById(R.id.lv_personalinfo);
		waitUntil(() -> rows.getAdapter() != null);
		rows.performItemClick(null, 3, 3);
		// Row 3 must start the password screen with the password stored for this user in the
		// server's users table.
		assertEquals(server.find("users", "userName", user).get("password"), next(info).getStringExtra("password"));
		rows.performItemClick(null, 4, 4);
		// Row 4 passes the user name as oldPhone, so the user name serves as the phone number
		// here.
		assertEquals(user, next(info).getStringExtra("oldPhone"));
	}

	@Test
	public void memberCentreShowsTheUsersHeadFromMountedStorage() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		// Gives the user a head picture that the test server serves.
		server.find("users", "userName", user).put("photo", server.base() + "goods/1.png");
		// Storage is marked mounted before MainActivity is built, so the member centre starts with
		// external storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_me).performClick();
		MemberCenterActivity centre = SeededShopTest.tab(main);
		SeededShopTest.showsPicture(centre.findViewById(R.id.iv_centersuc_user));
	}
}
