/*
 * Drives the goods and store detail screens against the server's seeded tables. It covers the
 * loaded page URL, the quantity buttons, adding to the cart, favouriting, the intent of buy now,
 * the login gate for logged-out users, and the merchant centre screens. page reads the WebView's
 * last loaded URL, and row finds a table row by userName. Each logged-in case builds one activity
 * only to get a context for loggedIn. It then builds the real screen after the username is stored.
 */
package org.ixmezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.ouping.MainActivity;
import com.example.ouping.R;
import com.example.ouping.ShopTest;
import com.example.ouping.ShoppingOrderActivity;

import server.ShopServer;

/** Goods detail and shop detail: the page, quantity, cart, favourite, buy now, the login gate; merchant screens. */
public class HomeDetailTest extends ShopTest {

	static String page(Activity a) {
		// Returns null until the WebView has loaded something, which is why callers wait on it.
		return shadowOf((WebView) a.findViewById(R.id.mwebview)).getLastLoadedUrl();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static Map<String, Object> row(String table, String userName) {
		return server.find(table, "userName", userName);
	}

	@Test
	public void goodsDetailQuantityCartFavouriteAndBuyNow() {
		ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();
		String user = loggedIn(a);
		// Rebuilt after loggedIn so that the screen starts with a stored user; d is an effectively
		// final copy for the lambda, because a is reassigned.
		a = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goods_id", 2)).setup().get();
		Activity d = a;
		waitUntil(() -> page(d) != null);
		assertTrue(page(a).endsWith("goods_detail.htm?goods_id=2"));
		// The first viewtry03 click leaves "1". Two viewtry01 clicks and one more viewtry03 then
		// give the count of 2 that the cart row records.
		click(a, R.id.viewtry03);
		assertEquals("1", ((TextView) a.findViewById(R.id.viewtry02)).getText().toString());
		click(a, R.id.viewtry01);
		click(a, R.id.viewtry01);
		click(a, R.id.viewtry03);
		click(a, R.id.radio_shoping_cart);
		toast("加入购物车成功");
		Map<String, Object> cart = row("carts", user);
		assertEquals(2, cart.get("count"));
		assertEquals(2, server.asInt(cart.get("goods_id")));
		// The cart price is count × unit price, 2 × 128.0 = 256.0.
		assertEquals(2 * 128.0, (Double) cart.get("price"), 0.001);
		click(a, R.id.imageView_collect);
		toast("收藏成功");
		assertEquals(2, server.asInt(row("favorites", user).get("goods_id")));
		click(a, R.id.radio_buy_now);
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(ShoppingOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(2, order.getIntExtra("goods_id", 0));
		assertEquals(1, order.getIntExtra("store_id", 0));
		// paycount travels as the string "2", while goods_id and store_id are int extras.
		assertEquals("2", order.getStringExtra("paycount"));
		assertEquals("alonepay", order.getStringExtra("payways"));
	}

	@Test
	public void loggedOutUserIsSentToLogIn() {
		ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class,
				new Intent().putExtra("goods_id", 1)).setup().get();
		click(a, R.id.radio_buy_now);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// With no user stored, buy now sends the user to MainActivity with "mainnumber" 4 and
		// finishes the detail screen.
		assertEquals(4, next.getIntExtra("mainnumber", 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void shopPageActsOnItsGoods() {
		Map<String, Object> store = server.find("stores", "id", 2);
		// The URL names the id of store 2's first goods row; the cart assertion below expects that
		// id to be 11.
		String url = server.base() + "store.htm?id=2&goods_id=" + ShopServer.text(server.where("goods", "store_id", 2).get(0).get("id"));
		ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class).setup().get();
		String user = loggedIn(a);
		a = Robolectric.buildActivity(ShopDetailActivity.class, new Intent().putExtra("shopurl", url)).setup().get();
		assertEquals(url, page(a));
		click(a, R.id.radio_shoping_cart);
		// Adding to the cart shows no awaited toast here, so the test polls the server for the
		// cart row.
		waitUntil(() -> row("carts", user) != null);
		assertEquals(11, server.asInt(row("carts", user).get("goods_id")));
		click(a, R.id.radio_buy_now);
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(11, order.getIntExtra("goods_id", 0));
		assertEquals(2, order.getIntExtra("store_id", 0));
		assertEquals("茗香茶食店", store.get("store_name"));
	}

	@Test
	public void goodsThatDidNotLoadAreNeitherBoughtNorCarted() {
		ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class).setup().get();
		loggedIn(a);
		a = Robolectric.buildActivity(ProductDetailActivity.class, new Intent().putExtra("goods_id", 999)).setup().get();
		// a store without goods: its page url names none
		ShopDetailActivity s = Robolectric.buildActivity(ShopDetailActivity.class,
				new Intent().putExtra("shopurl", server.base() + "store.htm?id=96")).setup().get();
		// goods_id 999 and store 96 load no goods; settle waits until their requests end, so the
		// clicks below act on finished screens.
		settle();
		for (Activity d : new Activity[] { a, s }) {
			click(d, R.id.radio_buy_now);
			click(d, R.id.radio_shoping_cart);
			assertNull(shadowOf(d).getNextStartedActivity());
		}
	}

	@Test
	public void merchantCentreTabsAndScreens() {
		ShangjiazhongxinActivity a = Robolectric.buildActivity(ShangjiazhongxinActivity.class).setup().get();
		TabHost tabs = (TabHost) a.findViewById(R.id.tabhost);
		((RadioButton) a.findViewById(R.id.radio_me)).setChecked(true);
		// Checking radio_me selects tab 3.
		assertEquals(3, tabs.getCurrentTab());
		SjzxActivity sjzx = Robolectric.buildActivity(SjzxActivity.class).setup().get();
		assertEquals(6, ((android.widget.GridView) sjzx.findViewById(R.id.gridviewperson)).getAdapter().getCount());
		assertEquals(3, ((android.widget.ListView) sjzx.findViewById(R.id.listviewperson)).getAdapter().getCount());
		SjdescribeActivity describe = Robolectric.buildActivity(SjdescribeActivity.class).setup().get();
		// The PopupMenu only supplies a Menu instance; onCreateOptionsMenu must return true and
		// add items to it.
		android.view.Menu menu = new android.widget.PopupMenu(describe, tabs).getMenu();
		assertTrue(describe.onCreateOptionsMenu(menu) && menu.size() > 0);
	}
}
