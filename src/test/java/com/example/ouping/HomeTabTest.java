/*
 * Robolectric tests of the home tab and the service tab. Each test waits for the lists the screen
 * fills from the test server, compares their counts and first rows with the server's tables, then
 * taps items and checks the intent that each tap starts.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.fuwu.ServiceActivity;
import org.ixmezo.ProductDetailActivity;
import org.jalmevex.saosuo.SaosuoActivity;
import org.jalmevex.voice.ServiceproductActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.example.bean.Shouyesalebean;

public class HomeTabTest extends ShopTest {

	@Test
	public void homeShowsClassesNewAndHotGoodsAndOpensThem() {
		OupinguojiActivity a = Robolectric.buildActivity(OupinguojiActivity.class).setup().get();
		GridView classes = (GridView) a.findViewById(R.id.gridchoice);
		ListView news = (ListView) a.findViewById(R.id.listView1);
		ListView hot = (ListView) a.findViewById(R.id.hotsale);
		waitUntil(() -> classes.getAdapter() != null && news.getAdapter().getCount() > 0 && hot.getAdapter().getCount() > 0);
		assertEquals(server.where("goods_classes", "parent_id", 0).size(), classes.getAdapter().getCount());
		// 热销按销量从高到低，新品按上架时间从新到旧
		int best = 0;
		// Scans every goods row for the highest sale count and the latest addTime. addTime is
		// compared as a string, so the latest is the one that sorts last, and rows without it are
		// skipped.
		String newest = "";
		for (Map<String, Object> g : server.table("goods")) {
			best = Math.max(best, server.asInt(g.get("goods_salenum")));
			if (g.get("addTime") != null && newest.compareTo((String) g.get("addTime")) < 0) newest = (String) g.get("addTime");
		}
		Shouyesalebean.Goodsalebean top = (Shouyesalebean.Goodsalebean) hot.getItemAtPosition(0);
		// Only the sale count is compared, so a different goods with the same top count at the
		// head of the list still passes.
		assertEquals(best, server.asInt(server.find("goods", "id", top.getGoods_id()).get("goods_salenum")));
		Shouyesalebean.Goodsalebean first = (Shouyesalebean.Goodsalebean) news.getItemAtPosition(0);
		assertEquals(newest, server.find("goods", "id", first.getGoods_id()).get("addTime"));

		classes.performItemClick(null, 0, 0);
		Intent intent = next(a);
		assertEquals(WineTypeActivity.class.getName(), intent.getComponent().getClassName());
		// The int extra is widened to double so that assertEquals(Object, Object) compares it with
		// the id in the form the table holds it; -1 is what is read if smallid is missing.
		assertEquals(server.where("goods_classes", "parent_id", 0).get(0).get("id"), (double) intent.getIntExtra("smallid", -1));
		hot.performItemClick(null, 0, 0);
		intent = next(a);
		assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(top.getGoods_id(), intent.getIntExtra("goods_id", -1));
		a.findViewById(R.id.edisearch).performClick();
		assertEquals(SaosuoActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void serviceTabShowsStoreClassesAndOpensTheirStores() {
		ServiceActivity a = Robolectric.buildActivity(ServiceActivity.class).setup().get();
		GridView classes = (GridView) a.findViewById(R.id.personservice);
		waitUntil(() -> classes.getAdapter() != null);
		assertEquals(server.table("store_classes").size(), classes.getAdapter().getCount());
		classes.performItemClick(null, 1, 1);
		Intent intent = next(a);
		// Grid position 1 is matched with row 1 of store_classes, so the grid has to keep the
		// table's order.
		Map<String, Object> c = server.table("store_classes").get(1);
		assertEquals(WulianwangzhongxinActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(server.asInt(c.get("id")), intent.getIntExtra("prent_id", -1));
		assertEquals(c.get("className"), intent.getStringExtra("className"));
		a.findViewById(R.id.imageView_search).performClick();
		assertEquals(ServiceproductActivity.class.getName(), next(a).getComponent().getClassName());
	}
}
