/*
 * Robolectric tests of the IoT tab and the screens it opens: the class grid, the hot and new
 * articles, the ad banner, the article and store lists of a class, the cxt tab's back key, and the
 * pension and red-packet web pages. Most tests build an activity, use waitUntil until its adapters
 * or loaded URL appear, then tap rows and read the intent returned by next. Some tests edit the
 * test server's rows first; fewerClassesAndNoAdsShowWhatTheServerHas puts its edits back in
 * finally, so later tests see the seeded data.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ixmezo.ShopDetailActivity;
import org.jalmevex.voice.LunBoWebActivity;
import org.jalmevex.voice.pullableview.PullToRefreshLayout;
import org.junit.Test;
import org.melbelor.WuCxtActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

public class IotTabTest extends ShopTest {

	/**
	 * Builds a fresh row view, with no view to reuse, and reads the text of one TextView from it.
	 */
	private static String text(ListView lv, int pos, int id) {
		return ((TextView) lv.getAdapter().getView(pos, null, lv).findViewById(id)).getText().toString();
	}

	@Test
	public void iotTabShowsClassesAndArticlesThatOpenTheirPages() {
		WulianwangActivity a = Robolectric.buildActivity(WulianwangActivity.class).setup().get();
		GridView grid = (GridView) a.findViewById(R.id.gridviewscroll);
		ListView hot = (ListView) a.findViewById(R.id.wulianwanghot);
		ListView fresh = (ListView) a.findViewById(R.id.wulianwangnew);
		waitUntil(() -> grid.getAdapter() != null && hot.getAdapter() != null && fresh.getAdapter() != null);
		assertEquals(8, grid.getAdapter().getCount());
		assertEquals("智慧农业", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.textviewlist)).getText());
		grid.performItemClick(null, 1, 1);
		Intent it = next(a);
		assertEquals(FenleiActivity.class.getName(), it.getComponent().getClassName());
		// Grid position 1 opens class 2 and tags the intent with mark wulianwang for
		// FenleiActivity.
		assertEquals(2, it.getIntExtra("smallid", 0));
		assertEquals("wulianwang", it.getStringExtra("mark"));

		// hot: most read first; new: newest first; only IoT articles
		assertEquals("温室大棚的物联网监测", text(hot, 0, R.id.wulianhotname));
		assertEquals("智慧路灯按需点亮", text(fresh, 0, R.id.wulianhotname));
		// The new list holds ten IoT articles.
		assertEquals(10, fresh.getAdapter().getCount());
		hot.performItemClick(null, 0, 0);
		it = next(a);
		assertEquals(ShoppingIntroduceActivity.class.getName(), it.getComponent().getClassName());
		// The most-read article has id 3, so the page it opens ends with id=3.
		assertTrue(it.getStringExtra("url").endsWith("wechat/new_article.htm?id=3"));

		a.findViewById(R.id.iv_zone_search).performClick();
		it = next(a);
		assertEquals(WuCxtActivity.class.getName(), it.getComponent().getClassName());
		// The search icon opens WuCxtActivity with mainnumber 2.
		assertEquals(2, it.getIntExtra("mainnumber", 0));
	}

	@Test
	public void bannerTapOpensTheAdPage() {
		WulianwangActivity a = Robolectric.buildActivity(WulianwangActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpagerscroll01);
		waitUntil(() -> pager.getAdapter() != null);
		// A ViewPager adds its page views only when it is measured and laid out, so this 480 by
		// 200 pass is what makes pager.getChildAt(0) exist for the tap.
		pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		pager.layout(0, 0, 480, 200);
		// There is one dot per ad: three for the seeded IoT ads.
		assertEquals(3, ((android.view.ViewGroup) a.findViewById(R.id.dotViewLayout)).getChildCount());
		pager.getChildAt(0).performClick();
		Intent it = next(a);
		assertEquals(LunBoWebActivity.class.getName(), it.getComponent().getClassName());
		assertTrue(it.getStringExtra("lunbourl").endsWith("ad.htm?id=1"));
	}

	@Test
	public void fewerClassesAndNoAdsShowWhatTheServerHas() {
		// Retyping classes 3 to 7 of the IoT list and every IoT ad hides them from the IoT
		// queries. The edits land on the rows the server answers from, which is why finally sets
		// them back.
		List<Map<String, Object>> classes = server.where("article_classes", "type", "iot").subList(3, 8);
		List<Map<String, Object>> ads = server.where("ads", "position", "iot");
		classes.forEach(c -> c.put("type", "none"));
		ads.forEach(ad -> ad.put("position", "none"));
		try {
			WulianwangActivity a = Robolectric.buildActivity(WulianwangActivity.class).setup().get();
			GridView grid = (GridView) a.findViewById(R.id.gridviewscroll);
			ViewPager pager = (ViewPager) a.findViewById(R.id.viewpagerscroll01);
			waitUntil(() -> grid.getAdapter() != null && a.lunbo != null);
			pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
			pager.layout(0, 0, 480, 200);
			// Eight IoT classes minus the five retyped leaves three, and position 2 among them
			// opens smallid 3.
			assertEquals(3, grid.getAdapter().getCount());
			grid.performItemClick(null, 2, 2);
			assertEquals(3, next(a).getIntExtra("smallid", 0));
		} finally {
			classes.forEach(c -> c.put("type", "iot"));
			ads.forEach(ad -> ad.put("position", "iot"));
		}
	}

	@Test
	public void bannerStopsTurningWhenTheTabIsDestroyed() {
		ActivityController<WulianwangActivity> c = Robolectric.buildActivity(WulianwangActivity.class).setup();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.viewpagerscroll01);
		waitUntil(() -> pager.getAdapter() != null);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Six seconds of looper time turn the banner once, from page 0 to page 1.
		looper.idleFor(Duration.ofSeconds(6));
		assertEquals(1, pager.getCurrentItem());
		c.pause().stop().destroy();
		// After destroy, three more seconds let any step already due run out. The page read after
		// that must then stay the same through thirty further seconds, so nothing is still turning
		// the banner.
		looper.idleFor(Duration.ofSeconds(3));
		int item = pager.getCurrentItem();
		looper.idleFor(Duration.ofSeconds(30));
		assertEquals(item, pager.getCurrentItem());
	}

	@Test
	public void articlesOfAClassOpenTheArticle() {
		Intent in = new Intent().putExtra("smallid", 22).putExtra("mark", "chengxintong").putExtra("topname", "商家信用");
		FenleiActivity a = Robolectric.buildActivity(FenleiActivity.class, in).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.refreshListView1);
		waitUntil(() -> lv.getAdapter() != null);
		// Class 22 under chengxintong has a single article, id 14.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("商家信用积分怎么算", text(lv, 0, R.id.wulianhotname));
		lv.performItemClick(null, 0, 0);
		Intent it = next(a);
		assertEquals(ShoppingIntroduceActivity.class.getName(), it.getComponent().getClassName());
		assertTrue(it.getStringExtra("url").endsWith("id=14"));

		in = new Intent().putExtra("smallid", 1).putExtra("mark", "wulianwang").putExtra("topname", "智能家居");
		FenleiActivity b = Robolectric.buildActivity(FenleiActivity.class, in).setup().get();
		ListView lb = (ListView) b.findViewById(R.id.refreshListView1);
		waitUntil(() -> lb.getAdapter() != null);
		// Class 1 under wulianwang has four articles.
		assertEquals(4, lb.getAdapter().getCount());
		assertEquals("全屋智能从一个网关开始", text(lb, 0, R.id.wulianhotname));
	}

	@Test
	public void storesOfAClassPageAndRecycledRowsOpenTheirOwnStore() {
		// Twelve stores go into class 77: the first page shows ten, and load-more brings the other
		// two.
		for (int i = 0; i < 12; i++) {
			Map<String, Object> st = new LinkedHashMap<String, Object>();
			st.put("id", 950 + i);
			st.put("store_name", "测试店" + i);
			st.put("sc_id", 77);
			server.table("stores").add(st);
		}
		Intent in = new Intent().putExtra("prent_id", 77).putExtra("className", "测试分类");
		WulianwangzhongxinActivity a = Robolectric.buildActivity(WulianwangzhongxinActivity.class, in).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.refreshListView1);
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(10, lv.getAdapter().getCount());
		a.onLoadMore((PullToRefreshLayout) a.findViewById(R.id.pullmore));
		waitUntil(() -> lv.getAdapter().getCount() == 12);

		View row = lv.getAdapter().getView(0, null, lv);
		// Row 0's view is passed back as the view to reuse for position 3, so its buttons must now
		// act for store 953 (950 + 3) and not for the first store.
		row = lv.getAdapter().getView(3, row, lv);
		row.findViewById(R.id.btn1).performClick();
		Intent it = next(a);
		assertEquals(TalletroShopFenlaiActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(953, it.getIntExtra("store_id", 0));
		// The shop-goods screen also gets the class id back as prent_id.
		assertEquals(77, it.getIntExtra("prent_id", 0));
		row.findViewById(R.id.imageviewgroup).performClick();
		it = next(a);
		assertEquals(ShopDetailActivity.class.getName(), it.getComponent().getClassName());
		assertTrue(it.getStringExtra("shopurl").endsWith("store.htm?id=953"));
	}

	@Test
	public void pullingStoresBeforeTheyArriveKeepsTheList() {
		Intent in = new Intent().putExtra("prent_id", 1).putExtra("className", "吃喝天下");
		WulianwangzhongxinActivity a;
		synchronized (server) { // the server answers after the pull
			a = Robolectric.buildActivity(WulianwangzhongxinActivity.class, in).setup().get();
			a.onLoadMore((PullToRefreshLayout) a.findViewById(R.id.pullmore));
		}
		ListView lv = (ListView) a.findViewById(R.id.refreshListView1);
		waitUntil(() -> lv.getAdapter() != null);
		// Once the lock is released, class 1's single store must be listed exactly once: the early
		// pull neither empties the list nor adds the store twice.
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void emptyStoreClassSaysSo() {
		Intent in = new Intent().putExtra("prent_id", 12345);
		Robolectric.buildActivity(WulianwangzhongxinActivity.class, in).setup();
		// Class 12345 has no stores, so the screen shows the no-data toast.
		toast("没有相关数据");
	}

	@Test
	public void cxtTabBackReturnsToMain() {
		ChengxintongActivity a = Robolectric.buildActivity(ChengxintongActivity.class).setup().get();
		// Back on the cxt tab starts MainActivity and finishes the tab's own activity.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void pensionAndRedPacketPagesLoadTheUsersUrl() {
		// loggedIn gives the user name, which both pages pass as userName in their URLs.
		String user = loggedIn(RuntimeEnvironment.getApplication());
		YangLaoActivity y = Robolectric.buildActivity(YangLaoActivity.class).setup().get();
		WebView wy = (WebView) y.findViewById(R.id.wv_yanglao);
		waitUntil(() -> shadowOf(wy).getLastLoadedUrl() != null);
		assertTrue(shadowOf(wy).getLastLoadedUrl().endsWith("rebate.htm?userName=" + user));
		FanLiActivity f = Robolectric.buildActivity(FanLiActivity.class).setup().get();
		WebView wf = (WebView) f.findViewById(R.id.wv_yanglao);
		waitUntil(() -> shadowOf(wf).getLastLoadedUrl() != null);
		assertTrue(shadowOf(wf).getLastLoadedUrl().endsWith("distribution.htm?userName=" + user));
	}

	@Test
	public void redPacketPageCountsThreeLevelsBelowTheUser() throws Exception {
		String user = loggedIn(RuntimeEnvironment.getApplication()), up = user;
		// Builds a chain of four new users, each the superior of the next, so they sit one to four
		// levels below the logged-in user; up ends as the fourth.
		for (int i = 0; i < 4; i++) {
			String down = newUser();
			server.find("users", "userName", down).put("superior", up);
			up = down;
		}
		FanLiActivity f = Robolectric.buildActivity(FanLiActivity.class).setup().get();
		WebView wf = (WebView) f.findViewById(R.id.wv_yanglao);
		waitUntil(() -> shadowOf(wf).getLastLoadedUrl() != null);
		// The shadow WebView only records the URL, so the page it names is fetched directly and
		// decoded as UTF-8.
		String html = new String(new java.net.URL(shadowOf(wf).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		assertTrue(html, html.contains("一级会员（1人）") && html.contains("三级会员（1人）"));
		// The fourth user lies beyond three levels, so its masked name must not appear. The mask
		// keeps the first three characters and everything from index 7 on; for an 11-character
		// name, that is the last four.
		assertTrue(html, !html.contains(up.substring(0, 3) + "****" + up.substring(7)));
	}
}
