/*
 * Robolectric tests of orders after purchase. order() writes order rows straight into the server's
 * orders table. page, row and goods reach into the NewOrderListActivity pager's fragments to build
 * rows and click their buttons. Tests then check the started intents, the latest dialog and the
 * order_status of the returned row. The statuses run from order_submit to order_cancel, or from
 * order_shipping through order_receive to order_finish after an evaluation. SeededShopTest reuses
 * page, row and confirmDialog.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.utils.BaseFragment;

/** Orders after purchase: the six status pages, detail, life orders, evaluation, tracking and coupons. */
public class OrdersTest extends ShopTest {

	/** An order row as new_order_save writes it, with one goods line. */
	static Map<String, Object> order(String user, String type, String status) {
		Map<String, Object> o = new HashMap<String, Object>();
		// nextId gives the row id, and order_id is "SN" followed by it, so id 7 gives SN7.
		int id = server.nextId("orders");
		o.put("id", id);
		o.put("order_id", "SN" + id);
		o.put("userName", user);
		o.put("goods_order_type", type);
		o.put("order_status", status);
		o.put("addTime", "2026-12-17 10:00");
		// total_price 30.0 equals the one goods line (10.0 × 2 = 20.0) plus ship_price 10.0.
		o.put("total_price", 30.0);
		o.put("ship_price", 10.0);
		o.put("transport", "快递");
		o.put("msg", "请尽快");
		o.put("store_name", "小店");
		o.put("coupon_amount", 0.0);
		o.put("order_pay", "alipay_app");
		Map<String, Object> g = new HashMap<String, Object>();
		g.put("goods_id", 1);
		g.put("goods_name", "红酒");
		// An empty goods_photo leaves the row without a picture path.
		g.put("goods_photo", "");
		g.put("goods_price", 10.0);
		g.put("count", 2);
		List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
		goods.add(g);
		o.put("goods_list", goods);
		// The row is returned so that tests can read its order_status afterwards and see changes
		// made through the screens.
		server.table("orders").add(o);
		return o;
	}

	static ListView page(NewOrderListActivity a, int i) {
		// the page that the pager shows (after a recreation, the restored one)
		BaseFragment f = (BaseFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
		return (ListView) f.getView().findViewById(R.id.lv_order_havepay);
	}

	@Test
	public void orderPagesListTheUsersOrdersByStatus() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		// One submitted and two shipping orders: page 0 must list one and page 2 must list two.
		order(user, "0", "order_submit");
		order(user, "0", "order_shipping");
		order(user, "0", "order_shipping");
		final NewOrderListActivity a = Robolectric.buildActivity(NewOrderListActivity.class).setup().get();
		// It waits for both pages, because each fills its adapter on its own.
		waitUntil(() -> page(a, 2).getAdapter() != null && page(a, 0).getAdapter() != null);
		assertEquals(1, page(a, 0).getAdapter().getCount());
		assertEquals(2, page(a, 2).getAdapter().getCount());
	}

	/** Row r of page i, made by the page's own adapter. */
	static View row(NewOrderListActivity a, int i, int r) {
		ListView lv = page(a, i);
		// A null convertView builds a new row on every call, so tests that click two buttons keep
		// one row in a variable.
		return lv.getAdapter().getView(r, null, lv);
	}

	/** The goods line of an order row (it opens the order's detail). */
	static View goods(View row) {
		ListView lv = (ListView) row.findViewById(R.id.lv_order_dingdan);
		// Only the first goods line is built, which is the one each order here has.
		return lv.getAdapter().getView(0, null, lv);
	}

	static NewOrderListActivity lists(final int pageIndex) {
		final NewOrderListActivity a = Robolectric.buildActivity(NewOrderListActivity.class).setup().get();
		// Only the requested page is awaited; the other pages may still be empty.
		waitUntil(() -> page(a, pageIndex).getAdapter() != null);
		return a;
	}

	static void confirmDialog() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Unlike MemberCenterTest.open, a null intent is passed on unchanged.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void orderPagesSurviveRecreation() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		order(user, "0", "order_submit");
		// recreate() tears the activity down and rebuilds it, so the click goes through the
		// restored fragment's row.
		NewOrderListActivity a = Robolectric.buildActivity(NewOrderListActivity.class).setup().recreate().get();
		waitUntil(() -> page(a, 0).getAdapter() != null);
		row(a, 0, 0).findViewById(R.id.btn_order_kuang).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void unpaidOrderIsCancelledFromItsPage() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> o = order(user, "0", "order_submit");
		NewOrderListActivity a = lists(0);
		row(a, 0, 0).findViewById(R.id.btn_order_kuang).performClick();
		// The cancel happens only after the dialog's positive button is clicked; the row then
		// holds order_cancel.
		confirmDialog();
		toast("删除成功");
		assertEquals("order_cancel", o.get("order_status"));
	}

	@Test
	public void payOnTheUnpaidPageOpensThePayScreenForThatOrder() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> o = order(user, "0", "order_submit");
		NewOrderListActivity a = lists(0);
		row(a, 0, 0).findViewById(R.id.btn_order_shikuang).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(HavePayCouponActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen must receive "havepay" as Goods_name and the row id as the int extra
		// order_id.
		assertEquals("havepay", pay.getStringExtra("Goods_name"));
		assertEquals(o.get("id"), pay.getIntExtra("order_id", 0));
	}

	@Test
	public void orderDetailShowsTheOrderAndPaysIt() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> o = order(user, "0", "order_submit");
		// A second unpaid order priced at 99.0; row 1 is expected to be the first order, which
		// tells the two apart by price.
		order(user, "0", "order_submit").put("total_price", 99.0);
		NewOrderListActivity a = lists(0);
		goods(row(a, 0, 1)).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("30.0", detail.getStringExtra("totalprice"));
		OrderDetailActivity d = open(OrderDetailActivity.class, detail);
		// The detail fills its fields after opening, so the code field is awaited before any
		// assert.
		waitUntil(() -> ((TextView) d.findViewById(R.id.tv_xq_code)).getText().length() > 0);
		assertEquals(o.get("order_id"), ((TextView) d.findViewById(R.id.tv_xq_code)).getText().toString());
		assertEquals("待付款", ((TextView) d.findViewById(R.id.tv_orderxq_state)).getText().toString());
		// The detail list must show the order's single goods line.
		assertEquals(1, ((ListView) d.findViewById(R.id.lv_order_detail)).getAdapter().getCount());
		d.findViewById(R.id.btn_payment).performClick();
		Intent pay = shadowOf(d).getNextStartedActivity();
		assertEquals(PayMoneyCouponActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(o.get("id"), pay.getIntExtra("order_id", 0));
	}

	@Test
	public void shippedOrderIsTrackedAndConfirmedFromItsPage() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> o = order(user, "0", "order_shipping");
		NewOrderListActivity a = lists(2);
		View row = row(a, 2, 0);
		row.findViewById(R.id.btn_order_kuang).performClick();
		TrackActivity t = open(TrackActivity.class, shadowOf(a).getNextStartedActivity());
		// The track page URL is built from server.base() and the order id.
		assertEquals(server.base() + "appserver/order_track.htm?id=" + o.get("id"),
				shadowOf((WebView) t.findViewById(R.id.wv_yanglao)).getLastLoadedUrl());
		row.findViewById(R.id.btn_order_shikuang).performClick();
		confirmDialog();
		// Confirming receipt starts the evaluation screen only later, so the test waits for a
		// started intent before checking the status.
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("order_receive", o.get("order_status"));
		Intent evaluate = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
		// The id extra is the order id as a String (id + ""), not an int.
		assertEquals(o.get("id") + "", evaluate.getStringExtra("id"));
	}

	@Test
	public void shippedOrderDetailConfirmsReceipt() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> o = order(user, "0", "order_shipping");
		// The other order points ship_url elsewhere; the first order, which has no ship_url, must
		// still get a track URL for its own id.
		order(user, "0", "order_shipping").put("ship_url", "http://127.0.0.1:1/other");
		NewOrderListActivity a = lists(2);
		goods(row(a, 2, 1)).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertTrue(detail.getStringExtra("ship_url").endsWith("order_track.htm?id=" + o.get("id")));
		OrderDetailActivity d = open(OrderDetailActivity.class, detail);
		d.findViewById(R.id.btn_confirm).performClick();
		waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
		assertEquals("order_receive", o.get("order_status"));
		assertEquals(OrderEvaluateActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void evaluatedOrderIsDone() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> o = order(user, "0", "order_receive");
		OrderEvaluateActivity e = open(OrderEvaluateActivity.class,
				new Intent().putExtra("id", o.get("id") + "").putExtra("time", "2026-12-17 10:00"));
		((RatingBar) e.findViewById(R.id.room_ratingbar)).setRating(4);
		((EditText) e.findViewById(R.id.ed_evaluation)).setText("很好");
		e.findViewById(R.id.button_evaluate).performClick();
		toast("评价成功");
		assertEquals("order_finish", o.get("order_status"));
		// setRating(4) must be stored as the Double 4.0, since assertEquals compares the objects
		// with equals.
		assertEquals(4.0, o.get("evaluation_score"));
		// After a successful evaluation the screen returns to NewOrderListActivity.
		assertEquals(NewOrderListActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anOrderNotYetReceivedCannotBeEvaluated() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> o = order(user, "0", "order_submit");
		// No rating or text is set; with order_submit the evaluation must fail and the status is
		// unchanged.
		OrderEvaluateActivity e = open(OrderEvaluateActivity.class, new Intent().putExtra("id", o.get("id") + ""));
		e.findViewById(R.id.button_evaluate).performClick();
		toast("评价失败");
		assertEquals("order_submit", o.get("order_status"));
	}

	@Test
	public void shippedLifeOrderOpensItsDetailAndIsConfirmed() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		order(user, "0", "order_shipping");
		// Only the order with goods_order_type "1" is a life order, so the life list must count
		// one row.
		Map<String, Object> o = order(user, "1", "order_shipping");
		LifeOrderActivity l = open(LifeOrderActivity.class, new Intent());
		ListView lv = (ListView) l.findViewById(R.id.lv_life_order);
		waitUntil(() -> lv.getAdapter() != null);
		assertEquals(1, lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		OrderLifeDetailActivity d = open(OrderLifeDetailActivity.class, shadowOf(l).getNextStartedActivity());
		waitUntil(() -> ((TextView) d.findViewById(R.id.tv_xq_code)).getText().length() > 0);
		assertEquals("已发货", ((TextView) d.findViewById(R.id.tv_orderxq_state)).getText().toString());
		d.findViewById(R.id.btn_confirm).performClick();
		// Confirmation is checked by waiting on the row's status instead of a started intent.
		waitUntil(() -> "order_receive".equals(o.get("order_status")));
	}

	@Test
	public void unpaidLifeOrderPaysWithItsOrderId() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> o = order(user, "1", "order_submit");
		LifeOrderActivity l = open(LifeOrderActivity.class, new Intent());
		ListView lv = (ListView) l.findViewById(R.id.lv_life_order);
		waitUntil(() -> lv.getAdapter() != null);
		lv.performItemClick(null, 0, 0);
		OrderLifeDetailActivity d = open(OrderLifeDetailActivity.class, shadowOf(l).getNextStartedActivity());
		d.findViewById(R.id.btn_payment).performClick();
		Intent pay = shadowOf(d).getNextStartedActivity();
		assertEquals(o.get("id"), pay.getIntExtra("order_id", 0));
		// The pay intent carries the order id as an int and the total as the string "30.0".
		assertEquals("30.0", pay.getStringExtra("totalprice"));
	}

	@Test
	public void screensNothingStartsOpenAndLeadToEvaluation() {
		// Each screen is opened with an empty intent; the order list's pager must hold six pages.
		OrderListActivity list = open(OrderListActivity.class, new Intent());
		assertEquals(6, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());
		open(OrderManageActivity.class, new Intent());
		open(DindxqActivity.class, new Intent());
		for (Class<? extends Activity> c : java.util.Arrays.asList(OrderHavePayActivity.class, OrderHaveCancelActivity.class,
				OrderWaitPayActivity.class, OrderWaitTakeActivity.class, OrderWaitRemarkActivity.class)) {
			// Each of these five screens' imageView_evaluation must start OrderEvaluateActivity.
			Activity s = open(c, new Intent());
			s.findViewById(R.id.imageView_evaluation).performClick();
			assertEquals(OrderEvaluateActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
