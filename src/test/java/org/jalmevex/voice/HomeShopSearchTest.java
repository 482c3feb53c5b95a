/*
 * Tests the store search in ServiceproductActivity. A name query fills the pull-to-refresh list
 * from the server, and a tap starts TalletroFenlaiActivity with the store's id and name and
 * "mainnumber" 5. The second test adds eight stores to the shared table. It checks that a pull on
 * the empty list springs back and that a second page appends the last rows. It then removes those
 * stores, so other tests in the same sandbox see only the seeded ones.
 */
package org.jalmevex.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jalmevex.voice.pullableview.PullToRefreshLayout;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ouping.R;
import com.example.ouping.ShopTest;
import com.example.ouping.TalletroFenlaiActivity;

/** The store search: stores by name, a tap opens the store's goods. */
public class HomeShopSearchTest extends ShopTest {

	@Test
	public void storesByNameOpenTheirGoods() {
		ServiceproductActivity a = Robolectric.buildActivity(ServiceproductActivity.class).setup().get();
		((EditText) a.findViewById(R.id.edttxtwucxt)).setText("店");
		a.findViewById(R.id.txtsure).performClick();
		ListView l = (ListView) a.findViewById(R.id.refreshListView1);
		// The adapter is null until the first reply arrives; "店" matches 2 stores, and row 1 is
		// store 2.
		waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
		l.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TalletroFenlaiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("store_id", 0));
		assertEquals("茗香茶食店", next.getStringExtra("store_name"));
		assertEquals(5, next.getIntExtra("mainnumber", 0));
	}

	/** A finger pulls the layout's list up past the load-more distance; false when the list is left pulled. */
	public static boolean pullUpEnds(View layout, View list) {
		// The finger goes down at y 400 and moves up to 100, a 300 px pull; the result is true
		// when the list's translationY is back at 0.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
		return list.getTranslationY() == 0;
	}

	@Test
	public void blankPullEndsAndSecondPageRowsOpenTheirStore() {
		List<Map<String, Object>> added = new ArrayList<Map<String, Object>>();
		// Ids 960 to 967 named 翻页店0 to 翻页店7; removing them in finally keeps other queries for "店"
		// at their expected counts.
		for (int i = 0; i < 8; i++) {
			Map<String, Object> st = new LinkedHashMap<String, Object>();
			st.put("id", 960 + i);
			st.put("store_name", "翻页店" + i);
			added.add(st);
		}
		server.table("stores").addAll(added);
		try {
			ServiceproductActivity a = Robolectric.buildActivity(ServiceproductActivity.class).setup().get();
			PullToRefreshLayout pull = (PullToRefreshLayout) a.findViewById(R.id.pullmore);
			ListView l = (ListView) a.findViewById(R.id.refreshListView1);
			assertTrue(pullUpEnds(pull, l));
			((EditText) a.findViewById(R.id.edttxtwucxt)).setText("翻页店");
			a.findViewById(R.id.txtsure).performClick();
			waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 6);
			// The first page shows 6 rows; calling onLoadMore directly fetches the remaining 2,
			// and row 7 is store 967.
			a.onLoadMore(pull);
			waitUntil(() -> l.getAdapter().getCount() == 8);
			l.performItemClick(null, 7, 7);
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(967, next.getIntExtra("store_id", 0));
			assertEquals("翻页店7", next.getStringExtra("store_name"));
		} finally {
			server.table("stores").removeAll(added);
		}
	}
}
