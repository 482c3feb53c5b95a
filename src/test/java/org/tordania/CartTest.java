package org.tordania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.ouping.R;
import com.example.ouping.ShopTest;
import com.example.ouping.ShoppingOrderActivity;

public class CartTest extends ShopTest {

	/** A cart row as addCart keeps it. */
	public static int addToCart(String user, int goodsId, int count) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		int id = server.nextId("carts");
		c.put("id", id);
		c.put("userName", user);
		c.put("goods_id", goodsId);
		c.put("count", count);
		server.table("carts").add(c);
		return id;
	}

	private static String money(ShoppingCartActivity a) {
		return ((TextView) a.findViewById(R.id.tvCountMoney)).getText().toString();
	}

	@Test
	public void cartShowsGoodsByStoreAndChecksOutTheChosenOnes() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		addToCart(user, 901, 2);
		addToCart(user, 903, 1);
		int cartId = addToCart(user, 902, 1);
		ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		ExpandableListView list = a.findViewById(R.id.expandableListView);
		waitUntil(() -> list.getExpandableListAdapter() != null);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals(2, adapter.getChildrenCount(0));

		a.findViewById(R.id.btnjump).performClick();
		assertEquals("您还没有选择购买的商品", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());

		a.findViewById(R.id.ivSelectAll).performClick();
		assertEquals("合计：￥280.50", money(a));
		adapter.getChildView(1, 0, true, null, list).findViewById(R.id.cart_child_add).performClick();
		assertEquals("合计：￥310.50", money(a));
		adapter.getGroupView(1, true, null, list).findViewById(R.id.cart_group_check).performClick();
		assertEquals("合计：￥250.50", money(a));

		a.findViewById(R.id.btnsubmit).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShoppingOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("carpay", next.getStringExtra("payways"));
		assertEquals("合计：￥250.50", next.getStringExtra("totalprice"));
		@SuppressWarnings("unchecked")
		List<HashMap<String, String>> chosen = (List<HashMap<String, String>>) next.getSerializableExtra("list");
		assertEquals(2, chosen.size());
		assertEquals("902", chosen.get(1).get("ID"));
		assertEquals("1", chosen.get(1).get("Numb"));
		assertEquals(String.valueOf(cartId), chosen.get(1).get("GoodsCart_id"));
	}

	@Test
	public void emptyCartShowsItsEmptyView() {
		loggedIn(RuntimeEnvironment.getApplication());
		ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		waitUntil(() -> a.findViewById(R.id.rlShoppingCartEmpty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.rlBottomBar).getVisibility());
	}
}
