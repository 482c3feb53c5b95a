package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ixmezo.ProductDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.content.Intent;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.common.refresh_list.RefreshListView;

/** Goods of a class (WineTypeActivity) and of a shop (TalletroFenlaiActivity): menu, goods, paging, detail. */
public class HomeGoodsTest extends ShopTest {

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	/** Pulls up for the next page, waits for it, then taps the first goods row; returns the goods_id it opens. */
	static int loadMoreThenTapFirst(Activity a, RefreshListView.IHListViewListener screen, int expected) {
		ListView goods = (ListView) a.findViewById(R.id.refreshLwine);
		screen.onLoadMore();
		waitUntil(() -> rows(goods) == expected);
		goods.performItemClick(null, goods.getHeaderViewsCount() == 0 ? 1 : goods.getHeaderViewsCount(), 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
		return next.getIntExtra("goods_id", 0);
	}

	@Test
	public void classMenuGoodsPagingAndDetail() {
		WineTypeActivity a = Robolectric.buildActivity(WineTypeActivity.class,
				new Intent().putExtra("smallid", 1)).setup().get();
		ListView goods = (ListView) a.findViewById(R.id.refreshLwine);
		waitUntil(() -> rows(goods) == 6);
		ListView menu = (ListView) a.findViewById(R.id.listViewForScrollView1);
		assertEquals(3, menu.getAdapter().getCount());
		assertEquals("红酒", ((TextView) a.findViewById(R.id.textView_wine)).getText().toString());
		// 红酒 has 7 goods: the second page brings the last one; the most sold and clicked comes first
		assertEquals(1, loadMoreThenTapFirst(a, a, 7));
		menu.performItemClick(null, 1, 1);
		waitUntil(() -> rows(goods) == 3);
		assertEquals("白酒", ((TextView) a.findViewById(R.id.textView_wine)).getText().toString());
	}

	@Test
	public void shopClassesGoodsAndPaging() {
		TalletroFenlaiActivity a = Robolectric.buildActivity(TalletroFenlaiActivity.class, new Intent()
				.putExtra("store_id", 1).putExtra("store_name", "精选酒业旗舰店").putExtra("prent_id", 11111)).setup().get();
		ListView goods = (ListView) a.findViewById(R.id.refreshLwine);
		waitUntil(() -> rows(goods) == 6);
		assertEquals("精选酒业旗舰店", ((TextView) a.findViewById(R.id.textView_wine)).getText().toString());
		assertEquals(2, ((ListView) a.findViewById(R.id.listViewForScrollView1)).getAdapter().getCount());
		// load-more adds the second page to the first
		assertEquals(1, loadMoreThenTapFirst(a, a, 7));
	}

	@Test
	public void shopWithMoreThanEightClassesShowsThemAll() {
		for (int i = 0; i < 9; i++) {
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("id", 960 + i);
			c.put("className", "测试类" + i);
			c.put("parent_id", 96);
			server.table("goods_classes").add(c);
			Map<String, Object> g = new LinkedHashMap<String, Object>();
			g.put("id", 960 + i);
			g.put("goods_name", "测试货" + i);
			g.put("gc_id", 960 + i);
			g.put("store_id", 96);
			g.put("goods_photo", "goods/1.png");
			server.table("goods").add(g);
		}
		Intent in = new Intent().putExtra("store_id", 96).putExtra("store_name", "测试店");
		for (Activity a : new Activity[] { Robolectric.buildActivity(TalletroFenlaiActivity.class, in).setup().get(),
				Robolectric.buildActivity(TalletroShopFenlaiActivity.class, in).setup().get() }) {
			ListView goods = (ListView) a.findViewById(R.id.refreshLwine);
			waitUntil(() -> rows(goods) == 1);
			assertEquals(9, ((ListView) a.findViewById(R.id.listViewForScrollView1)).getAdapter().getCount());
		}
	}

	/** Lays the goods list out 480 by 200, as a phone would, and scrolls it by the given pixels. */
	static void scroll(ListView goods, int by) {
		goods.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		goods.layout(0, 0, 480, 200);
		goods.scrollListBy(by);
	}

	@Test
	public void goodsKeepTheirPlaceWhenPagedAndShowOnlyTheChosenClass() {
		Intent shop = new Intent().putExtra("store_id", 1).putExtra("store_name", "精选酒业旗舰店");
		for (Activity a : new Activity[] {
				Robolectric.buildActivity(WineTypeActivity.class, new Intent().putExtra("smallid", 1)).setup().get(),
				Robolectric.buildActivity(TalletroFenlaiActivity.class, shop).setup().get(),
				Robolectric.buildActivity(TalletroShopFenlaiActivity.class, shop).setup().get() }) {
			RefreshListView.IHListViewListener screen = (RefreshListView.IHListViewListener) a;
			ListView goods = (ListView) a.findViewById(R.id.refreshLwine);
			ListView menu = (ListView) a.findViewById(R.id.listViewForScrollView1);
			waitUntil(() -> rows(goods) == 6);
			scroll(goods, 0);
			// 白酒 (3 goods) is picked and the list scrolled while the second page of 红酒 is on its way
			screen.onLoadMore();
			menu.performItemClick(null, 1, 1);
			goods.scrollListBy(100);
			settle();
			assertEquals(3, rows(goods));
			// back on 红酒, scrolled down: its second page keeps the place
			menu.performItemClick(null, 0, 0);
			waitUntil(() -> rows(goods) == 6);
			scroll(goods, 150);
			int place = goods.getFirstVisiblePosition();
			screen.onLoadMore();
			waitUntil(() -> rows(goods) == 7);
			scroll(goods, 0);
			assertTrue(place > 0);
			assertEquals(place, goods.getFirstVisiblePosition());
			// 红酒 picked again, then pulled up: the next page (none) and not the second once more
			menu.performItemClick(null, 0, 0);
			screen.onLoadMore();
			settle();
			assertEquals(7, rows(goods));
		}
	}
}
