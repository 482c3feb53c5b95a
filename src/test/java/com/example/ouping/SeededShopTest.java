/*
 * Tests against the server's seeded data, reached the way a user would from MainActivity and its
 * tabs; apart from logging in, no rows are added here. open(Intent) builds whichever activity an
 * intent names, tab starts the shown tab's content activity, and page reads the HTML at the URL a
 * WebView last loaded. showsPicture waits for the 64 px pictures. memberTabOfTheShopper logs in
 * through the login screen and returns the member tab of the new main screen.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.fuwu.ServiceActivity;
import org.ixmezo.ShopDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;

/** What the server's data gives a user from the app's start: article and store pages, pictures, the seeded shopper. */
public class SeededShopTest extends ShopTest {

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		// The class comes from the intent's component name. The cast to T is unchecked, so a
		// mismatch only surfaces as ClassCastException at the caller's assignment.
		try {
			return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			// Wrapping in RuntimeException lets callers, lambdas among them, skip a throws clause.
			throw new RuntimeException(e);
		}
	}

	/** The activity of the main screen's shown tab, started from its spec as the phone's LocalActivityManager would. */
	static <T extends Activity> T tab(MainActivity main) {
		// Reads the current tab spec, so any click that switches tabs must come before this call.
		return open(shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
	}

	static String page(WebView v) throws Exception {
		waitUntil(() -> shadowOf(v).getLastLoadedUrl() != null);
		// The URL is fetched again over a new stream and decoded as UTF-8, so the test sees the
		// server's HTML and not the WebView's rendering.
		return new String(new URL(shadowOf(v).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** Waits until the view shows the server's picture (64 px, made from its name). */
	static void showsPicture(ImageView v) {
		// Only a BitmapDrawable 64 px wide ends the wait; any other drawable keeps it waiting.
		waitUntil(() -> v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == 64);
	}

	@Test
	public void articleRowsOpenTheArticlePage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// This click switches the main screen to the tab that the next line takes as
		// WulianwangActivity.
		main.findViewById(R.id.radio_hairscan).performClick();
		WulianwangActivity iot = tab(main);
		ListView hot = iot.findViewById(R.id.wulianwanghot);
		waitUntil(() -> hot.getAdapter() != null);
		hot.performItemClick(null, 0, 0);
		String html = page(((ShoppingIntroduceActivity) open(next(iot))).findViewById(R.id.mwebview));
		// The html goes into the failure message so that a miss shows the whole page.
		assertTrue(html, html.contains("温室大棚的物联网监测") && html.contains("2016-02-20 08:15:00") && html.contains("超过阈值自动浇灌"));
	}

	@Test
	public void storePictureOpensTheStorePageWithItsRatingAndGoods() throws Exception {
		// mainnumber 5 is expected to open the main screen on the service tab.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("mainnumber", 5)).setup().get();
		ServiceActivity service = tab(main);
		GridView classes = service.findViewById(R.id.personservice);
		waitUntil(() -> classes.getAdapter() != null);
		classes.performItemClick(null, 0, 0);
		WulianwangzhongxinActivity stores = open(next(service));
		ListView lv = stores.findViewById(R.id.refreshListView1);
		waitUntil(() -> lv.getAdapter() != null);
		View row = lv.getAdapter().getView(0, null, lv);
		// The picture must load before the click, and the click on that same view opens the store
		// page.
		showsPicture(row.findViewById(R.id.imageviewgroup));
		row.findViewById(R.id.imageviewgroup).performClick();
		String html = page(((ShopDetailActivity) open(next(stores))).findViewById(R.id.mwebview));
		assertTrue(html, html.contains("精选酒业旗舰店") && html.contains("店铺评分:4.8") && html.contains("拉菲红酒 2015")
				&& !html.contains("西湖龙井绿茶"));
	}

	@Test
	public void goodsPhotosBannersAndGradePicturesAreShown() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		OupinguojiActivity home = tab(main);
		ListView goods = home.findViewById(R.id.listView1);
		waitUntil(() -> goods.getAdapter().getCount() > 0);
		showsPicture(goods.getAdapter().getView(0, null, goods).findViewById(R.id.imageviewgroup));
		main.findViewById(R.id.radio_hairscan).performClick();
		WulianwangActivity iot = tab(main);
		ViewPager banner = iot.findViewById(R.id.viewpagerscroll01);
		waitUntil(() -> banner.getAdapter() != null);
		// A ViewPager adds its page views while being measured, so without this pass getChildAt(0)
		// would have no child.
		banner.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		banner.layout(0, 0, 480, 200);
		showsPicture((ImageView) banner.getChildAt(0));
		// Logs in on the main activity's context before the grade list opens.
		loggedIn(main);
		MemberGradeActivity grades = Robolectric.buildActivity(MemberGradeActivity.class).setup().get();
		ListView lv = grades.findViewById(R.id.lv_buy_member);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		showsPicture(lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_buymem_pic));
	}

	/** The member tab, after logging in through the app's own login screen as the shopper that README names. */
	static MemberCenterActivity memberTabOfTheShopper() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.radio_me).performClick();
		MemberCenterActivity centre = tab(main);
		centre.findViewById(R.id.tv_login).performClick();
		// Types the seeded shopper's phone and password into the app's own login form.
		LoginActivity login = open(next(centre));
		((EditText) login.findViewById(R.id.et_username)).setText("13800138000");
		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		login.findViewById(R.id.button_login).performClick();
		// A successful login is expected to start a new MainActivity, so radio_me has to be
		// clicked again on it.
		main = open(next(login));
		main.findViewById(R.id.radio_me).performClick();
		return tab(main);
	}

	@Test
	public void shopperListsHisLifeOrdersAndPaysTheUnpaidOneFromHisBalance() {
		// The shopper row is read before paying so that its balance can be checked afterwards.
		Map<String, Object> shopper = server.find("users", "userName", "13800138000");
		MemberCenterActivity centre = memberTabOfTheShopper();
		centre.findViewById(R.id.tv_ouping_lifedingdan).performClick();
		LifeOrderActivity life = open(next(centre));
		ListView lv = life.findViewById(R.id.lv_life_order);
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(2, lv.getAdapter().getCount());
		// The shopper has two life orders, and the second row is taken as the unpaid one.
		lv.performItemClick(null, 1, 1);
		OrderLifeDetailActivity detail = open(next(life));
		detail.findViewById(R.id.btn_payment).performClick();
		PayMoneyCouponActivity pay = open(next(detail));
		// Waits until the pay screen's order field holds the seeded order number before choosing a
		// method.
		waitUntil(() -> pay.order.contains("20161201100002"));
		// radioButton13 is taken as the balance payment, which the asserts on availableBalance and
		// the status of order 2 confirm.
		pay.findViewById(R.id.radioButton13).performClick();
		pay.findViewById(R.id.button_pay).performClick();
		assertEquals(PaySuccessActivity.class.getName(), next(pay).getComponent().getClassName());
		assertEquals(732.0, shopper.get("availableBalance"));
		assertEquals("order_pay", server.find("orders", "id", 2).get("order_status"));
	}

	@Test
	public void shopperTracksHisShippedOrderConfirmsAndEvaluatesIt() throws Exception {
		MemberCenterActivity centre = memberTabOfTheShopper();
		centre.findViewById(R.id.tv_ouping_dingdan).performClick();
		NewOrderListActivity orders = open(next(centre));
		waitUntil(() -> OrdersTest.page(orders, 2).getAdapter() != null);
		// Page 2 is expected to hold the seeded shipped order; the same row view is later used
		// again for the confirm button.
		View row = OrdersTest.row(orders, 2, 0);
		row.findViewById(R.id.btn_order_kuang).performClick();
		String html = page(((TrackActivity) open(next(orders))).findViewById(R.id.wv_yanglao));
		assertTrue(html, html.contains("已发货") && html.contains("长城干红葡萄酒 ×2"));
		row.findViewById(R.id.btn_order_shikuang).performClick();
		OrdersTest.confirmDialog();
		OrderEvaluateActivity evaluate = open(next(orders));
		((RatingBar) evaluate.findViewById(R.id.room_ratingbar)).setRating(5);
		evaluate.findViewById(R.id.button_evaluate).performClick();
		toast("评价成功");
		// Evaluating with rating 5 must leave seeded order 1 at order_finish.
		assertEquals("order_finish", server.find("orders", "id", 1).get("order_status"));
	}
}
