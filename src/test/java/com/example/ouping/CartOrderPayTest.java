/*
 * Tests the path from the cart or a direct buy, through ShoppingOrderActivity, to the pay screens
 * PayMoneyCouponActivity and HavePayCouponActivity and on to the success or failure screens,
 * against the ShopTest server. Helpers build what those screens expect: address inserts a row,
 * fromCart builds a cart checkout's extras, order places an order through new_order_save, and
 * payScreen opens the pay screen and picks a method. nextAfterDelay moves the main looper forward
 * a second at a time so that delayed screen starts happen. In two tests CartPaidPayTask is
 * installed as a Robolectric shadow, and its orderInfo field is read as the order string it was
 * given.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

public class CartOrderPayTest extends ShopTest {

	/**
	 * Reads a TextView's text as a String.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The next screen the activity starts, once the replies (and the order screen's 1 s delay) are through. */
	private static Intent nextAfterDelay(Activity a) {
		waitUntil(() -> {
			// Each pass runs whatever the main looper has due within the next second, so the order
			// screen's delayed start fires during the wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return shadowOf(a).peekNextStartedActivity() != null;
		});
		// peekNextStartedActivity leaves the intent in place; getNextStartedActivity then takes
		// it, so each started screen is consumed once.
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Inserts an address row straight into the table, without the add call, using an id from
	 * server.nextId; the row has no area fields, and its id is returned so a test can delete it
	 * later.
	 */
	private static int address(String user) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		int id = server.nextId("addresses");
		row.put("id", id);
		row.put("userName", user);
		row.put("trueName", "张三");
		row.put("telephone", "13800000000");
		row.put("area_info", "体育西路1号");
		row.put("default_address", "0");
		server.table("addresses").add(row);
		return id;
	}

	private static Intent fromCart(String user) {
		ArrayList<HashMap<String, String>> chosen = new ArrayList<HashMap<String, String>>();
		// The pairs are goods 4 with count 2 and goods 16 with count 1; each pair is also put into
		// the server cart.
		for (int[] g : new int[][] { { 4, 2 }, { 16, 1 } }) {
			HashMap<String, String> m = new HashMap<String, String>();
			m.put("ID", "" + g[0]);
			m.put("Numb", "" + g[1]);
			// The value returned by addToCart is passed on as GoodsCart_id.
			m.put("GoodsCart_id", "" + org.tordania.CartTest.addToCart(user, g[0], g[1]));
			chosen.add(m);
		}
		return new Intent().putExtra("payways", "carpay").putExtra("list", chosen)
				.putExtra("totalprice", "合计：￥241.00");
	}

	private static ShoppingOrderActivity orderFromCart(String user) {
		ShoppingOrderActivity a = Robolectric.buildActivity(ShoppingOrderActivity.class, fromCart(user)).setup().get();
		ExpandableListView goods = a.findViewById(R.id.listgouwu);
		// The screen counts as ready once the goods adapter is set and an address text has been
		// shown.
		waitUntil(() -> goods.getExpandableListAdapter() != null && !text(a, R.id.textView_addres).isEmpty());
		return a;
	}

	/** A placed order of goods 4 x2 and 16 x1 (241.00), as new_order_save makes it. */
	private static Map<String, Object> order(String user) {
		Map<String, String> req = new HashMap<String, String>();
		req.put("userName", user);
		// Two of goods 4 at 98.0 make 196.00, as the buy-now test also shows, and goods 16 makes
		// up the rest of the 241.00 total.
		req.put("goods_list", "{goods_id:4/count:2/price:98.0/buy_type:''/gsp:[1/2/3]}/{goods_id:16/count:1}");
		req.put("totalPrice", "241.00");
		req.put("addr_id", "" + address(user));
		req.put("transport", "0");
		invoke("new_order_save", req);
		return server.where("orders", "userName", user).get(0);
	}

	/**
	 * Extras for HavePayCouponActivity to pay an order that was placed earlier, with a send fee of
	 * 0.
	 */
	private static Intent havePay(Map<String, Object> order) {
		return new Intent().putExtra("Goods_name", "havepay").putExtra("Goods_price", "241.0")
				.putExtra("order_id", (Integer) order.get("id")).putExtra("totalprice", "241.0").putExtra("sendfee", "0");
	}

	/**
	 * payWith is the id of the pay-method control to click, such as R.id.button_pay or one of the
	 * radio buttons.
	 */
	private static PayMoneyCouponActivity payScreen(Map<String, Object> order, int payWith) {
		Intent in = new Intent().putExtra("Goods_name", "单品").putExtra("Goods_price", "241.0")
				.putExtra("order_id", (Integer) order.get("id")).putExtra("totalprice", "241.0")
				.putExtra("sendfee", "0");
		PayMoneyCouponActivity a = Robolectric.buildActivity(PayMoneyCouponActivity.class, in).setup().get();
		// The activity's order string must contain this order's order_id before a method is
		// chosen.
		waitUntil(() -> a.order.contains((String) order.get("order_id")));
		a.findViewById(payWith).performClick();
		return a;
	}

	@Test
	public void orderFromTheCartIsSavedAndOpensThePayScreen() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		address(user);
		ShoppingOrderActivity a = orderFromCart(user);
		// There are two groups, one for each of the two goods taken from the cart.
		assertEquals(2, ((ExpandableListView) a.findViewById(R.id.listgouwu)).getExpandableListAdapter().getGroupCount());
		// Choosing radioButtonsendways adds shipping: 241.0 + 10.0 = 251.0, which is the
		// ship_price stored on the order.
		a.findViewById(R.id.radioButtonsendways).performClick();
		assertEquals("251.0", text(a, R.id.textView_price));
		a.findViewById(R.id.button_total_pay).performClick();
		Intent pay = nextAfterDelay(a);
		Map<String, Object> order = server.where("orders", "userName", user).get(0);
		assertEquals(PayMoneyCouponActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(order.get("id"), pay.getIntExtra("order_id", 0));
		assertEquals(251.0, order.get("total_price"));
		assertEquals(10.0, order.get("ship_price"));
		assertEquals("order_submit", order.get("order_status"));
		// Both goods are stored in the order's goods_list.
		assertEquals(2, ((List<?>) order.get("goods_list")).size());
	}

	@Test
	public void payWithoutTheAddressOrGoodsOrWhenRefusedStaysOnTheOrder() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		int addr = address(user);
		synchronized (server) { // the server answers nothing while this is held
			// While the server is blocked, neither address nor goods have loaded when pay is
			// pressed, so the address check fails first.
			ShoppingOrderActivity a = Robolectric.buildActivity(ShoppingOrderActivity.class, fromCart(user)).setup().get();
			a.findViewById(R.id.button_total_pay).performClick();
		}
		assertEquals("请填写收货信息", ShadowToast.getTextOfLatestToast());

		// Only the goods request fails here; the address still loads, so the goods check is the
		// one that refuses.
		answering("cart_goods", null, () -> { // the request for the chosen goods fails
			ShoppingOrderActivity b = Robolectric.buildActivity(ShoppingOrderActivity.class, fromCart(user)).setup().get();
			waitUntil(() -> !text(b, R.id.textView_addres).isEmpty());
			b.findViewById(R.id.button_total_pay).performClick();
			assertEquals("未获取到商品信息", ShadowToast.getTextOfLatestToast());
		});

		// In the third case the address loads and is then deleted on the server before paying, so
		// saving fails and no order is stored.
		ShoppingOrderActivity c = orderFromCart(user);
		Map<String, String> del = new HashMap<String, String>();
		del.put("userName", user);
		del.put("addressId", "" + addr);
		invoke("userCenter_del_Address", del);
		c.findViewById(R.id.button_total_pay).performClick();
		toast("下单失败");
		assertTrue(server.where("orders", "userName", user).isEmpty());
	}

	@Test
	public void buyNowOrdersOneGoods() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		address(user);
		// A direct buy passes alonepay with goods 4, store 1 and a count of 2.
		Intent in = new Intent().putExtra("payways", "alonepay").putExtra("goods_id", 4).putExtra("store_id", 1)
				.putExtra("paycount", "2");
		ShoppingOrderActivity a = Robolectric.buildActivity(ShoppingOrderActivity.class, in).setup().get();
		waitUntil(() -> !text(a, R.id.textView_price).isEmpty() && !text(a, R.id.textView_addres).isEmpty());
		// 196.0 is two of goods 4 with no shipping chosen, and the saved total_price matches it.
		assertEquals("196.0", text(a, R.id.textView_price));
		a.findViewById(R.id.button_total_pay).performClick();
		Intent pay = nextAfterDelay(a);
		assertEquals("智利进口红酒", pay.getStringExtra("Goods_name"));
		assertEquals(server.where("orders", "userName", user).get(0).get("id"), pay.getIntExtra("order_id", 0));
		assertEquals(196.0, server.where("orders", "userName", user).get(0).get("total_price"));
	}

	@Test
	public void addedAddressJoinsTheListToPickFrom() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		address(user);
		ShoppingOrderActivity a = orderFromCart(user);
		a.findViewById(R.id.button_add_address).performClick();
		// The form's result comes back as request code 1002, with the whole address packed into
		// one comma-separated string that ends with the name.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 1002,
				new Intent().putExtra("address", "广东省 广州市 天河区 ,体育西路2号,20101,13900000000,李四"));
		ListView list = a.findViewById(R.id.listadress);
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("李四", text(a, R.id.textView_shopping_address1));
		View row = list.getAdapter().getView(1, null, list);
		// Clicking row 1 of the address list must show that row's name as the chosen address.
		list.performItemClick(row, 1, 1);
		assertEquals(((TextView) row.findViewById(R.id.tv_additem_name)).getText().toString(),
				text(a, R.id.textView_shopping_address1));
	}

	@Test
	public void unpaidAlipayOpensPayFailure() {
		Map<String, Object> order = order(loggedIn(RuntimeEnvironment.getApplication()));
		// With no shadow installed the payment is not made, so the failure screen opens with
		// paytypeencode 1 and the order string carrying 241.00.
		Intent failed = nextAfterDelay(payScreen(order, R.id.button_pay));
		assertEquals(PayFailureActivity.class.getName(), failed.getComponent().getClassName());
		assertEquals(1, failed.getIntExtra("paytypeencode", 0));
		assertTrue(failed.getStringExtra("order").contains("total_fee=\"241.00\""));
	}

	@Test
	@Config(shadows = CartPaidPayTask.class)
	public void paidAlipayTakesTheCouponOffAndEmptiesTheCart() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> order = order(user);
		Intent in = new Intent().putExtra("Goods_name", "carname").putExtra("order_id", (Integer) order.get("id"))
				.putExtra("totalprice", "241.0").putExtra("sendfee", "0");
		ArrayList<HashMap<String, Object>> goods = new ArrayList<HashMap<String, Object>>();
		for (int g : new int[] { 4, 16 }) {
			HashMap<String, Object> m = new HashMap<String, Object>();
			m.put("goodname", "商品");
			m.put("goodprice", 1.0);
			m.put("goodcount", 1);
			m.put("Store_id", 1);
			m.put("GoodsCart_id", org.tordania.CartTest.addToCart(user, g, 1));
			goods.add(m);
		}
		PayMoneyCouponActivity a = Robolectric.buildActivity(PayMoneyCouponActivity.class, in.putExtra("list", goods))
				.setup().get();
		// imageView_sa1ve opens the coupon panel, which then becomes visible.
		a.findViewById(R.id.imageView_sa1ve).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.linerydiacounts).getVisibility());
		ListView coupons = a.findViewById(R.id.listdiscount);
		// Two coupons are expected for this user.
		waitUntil(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 2);
		coupons.performItemClick(null, 0, 0);
		// The first coupon takes 10.0 off, so 241.0 - 10.0 = 231.0, and the order string is
		// rebuilt with total_fee 231.00 before paying.
		assertEquals("231.0", text(a, R.id.textView_ndasdame));
		waitUntil(() -> a.order.contains("total_fee=\"231.00\""));
		a.findViewById(R.id.button_pay).performClick();
		Intent done = nextAfterDelay(a);
		assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
		assertTrue(CartPaidPayTask.orderInfo.contains("total_fee=\"231.00\""));
		// After the successful payment the user's cart rows are removed, which happens
		// asynchronously and therefore needs a wait.
		waitUntil(() -> server.where("carts", "userName", user).isEmpty());
	}

	@Test
	@Config(shadows = CartPaidPayTask.class)
	public void aSecondPayScreenPaysItsOwnOrder() {
		Map<String, Object> first = order(loggedIn(RuntimeEnvironment.getApplication()));
		HavePayCouponActivity a = Robolectric.buildActivity(HavePayCouponActivity.class, havePay(first)).setup().get();
		// The first screen's order string is loaded before the second order is placed.
		waitUntil(() -> a.order.contains((String) first.get("order_id")));
		Map<String, Object> second = order(loggedIn(RuntimeEnvironment.getApplication()));
		// orderInfo is cleared so the wait below sees only the second screen's payment.
		CartPaidPayTask.orderInfo = null;
		synchronized (server) { // paid before its order string arrives
			HavePayCouponActivity b = Robolectric.buildActivity(HavePayCouponActivity.class, havePay(second)).setup().get();
			b.findViewById(R.id.button_pay).performClick();
			waitUntil(() -> CartPaidPayTask.orderInfo != null);
		}
		// The second screen was paid before its own string arrived, and the string it sent must
		// not be the first screen's.
		assertFalse(CartPaidPayTask.orderInfo.contains((String) first.get("order_id")));
	}

	@Test
	public void balancePaysFromTheUsersBalanceOrIsRefused() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> order = order(user);
		Map<String, Object> u = server.find("users", "userName", user);
		// 200.0 is below the 241.0 total, so balance payment is refused and the order stays
		// order_submit.
		u.put("availableBalance", 200.0);
		payScreen(order, R.id.radioButton13).findViewById(R.id.button_pay).performClick();
		toast("金币不足");
		assertEquals("order_submit", order.get("order_status"));

		u.put("availableBalance", 500.0);
		PayMoneyCouponActivity a = payScreen(order, R.id.radioButton13);
		a.findViewById(R.id.button_pay).performClick();
		assertEquals(PaySuccessActivity.class.getName(), nextAfterDelay(a).getComponent().getClassName());
		// 500.0 - 241.0 = 259.0 is left in the balance.
		assertEquals(259.0, u.get("availableBalance"));
		assertEquals("order_pay", order.get("order_status"));
	}

	@Test
	public void placedOrderIsPaidFromTheBalanceOnHavePay() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		Map<String, Object> order = order(user);
		// A balance of 300.0 covers the 241.0 total.
		server.find("users", "userName", user).put("availableBalance", 300.0);
		HavePayCouponActivity a = Robolectric.buildActivity(HavePayCouponActivity.class, havePay(order)).setup().get();
		ListView goods = a.findViewById(R.id.listdetail);
		// The order's two goods lines load before paying.
		waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
		a.findViewById(R.id.radioButton13).performClick();
		a.findViewById(R.id.button_pay).performClick();
		assertEquals(PaySuccessActivity.class.getName(), nextAfterDelay(a).getComponent().getClassName());
		assertEquals("order_pay", order.get("order_status"));
	}

	@Test
	public void weixinStaysUnpaidAndItsRefusalOpensTheWeixinFailure() {
		Map<String, Object> order = order(loggedIn(RuntimeEnvironment.getApplication()));
		PayMoneyCouponActivity a = payScreen(order, R.id.radioButton12);
		a.findViewById(R.id.button_pay).performClick();
		// Waits 1.5 s of real time for the reply, after which no screen has opened and the order
		// is still unpaid.
		long replied = System.currentTimeMillis() + 1500;
		waitUntil(() -> System.currentTimeMillis() > replied);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("order_submit", order.get("order_status"));

		// With the order marked order_pay on the server, the next attempt opens the failure screen
		// with paytypeencode 2.
		order.put("order_status", "order_pay");
		a.findViewById(R.id.button_pay).performClick();
		Intent failed = nextAfterDelay(a);
		assertEquals(PayFailureActivity.class.getName(), failed.getComponent().getClassName());
		assertEquals(2, failed.getIntExtra("paytypeencode", 0));
	}

	@Test
	public void failureRetriesThroughTheStandInAndLinksToTheOrders() {
		Intent in = new Intent().putExtra("paytypeencode", 1).putExtra("order", "out_trade_no=\"1\"");
		PayFailureActivity a = Robolectric.buildActivity(PayFailureActivity.class, in).setup().get();
		// button_login retries the payment, which opens another PayFailureActivity and finishes
		// this one.
		a.findViewById(R.id.button_login).performClick();
		assertEquals(PayFailureActivity.class.getName(), nextAfterDelay(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
		// textView1 opens NewOrderListActivity.
		a.findViewById(R.id.textView1).performClick();
		assertEquals(NewOrderListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
