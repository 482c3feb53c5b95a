/*
 * Robolectric tests of three IoT list screens: the store list's rows and its footer, the fixed
 * list's icons, and the three-level sale screen's options menu.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.ixmezo.ShopDetailActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.refresh_list.RefreshListView;

public class IotListScreensTest extends ShopTest {

	@Test
	public void storeRowsOpenTheShopAndLoadMoreEnds() {
		WuliantwoActivity a = Robolectric.buildActivity(WuliantwoActivity.class).setup().get();
		RefreshListView lv = (RefreshListView) a.findViewById(R.id.refreshListView1);
		// The adapter count includes the header and the footer, so both are subtracted to leave
		// the eight store rows.
		assertEquals(8, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
		View row = lv.getAdapter().getView(1, null, lv);
		// The row's btn1 stays hidden in this list.
		assertEquals(View.GONE, row.findViewById(R.id.btn1).getVisibility());
		row.findViewById(R.id.imageviewgroup).performClick();
		assertEquals(ShopDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// With one header before the eight rows, position 9 is the footer, and after a tap it
		// still reads 查看更多.
		View footer = lv.getAdapter().getView(9, null, lv);
		footer.performClick();
		assertEquals("查看更多", ((TextView) footer).getText().toString());
		a.findViewById(R.id.iv_zone_search).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), it.getComponent().getClassName());
		assertEquals(1, it.getIntExtra("mainnumber", 0));
	}

	@Test
	public void fixedRowsShowTheirOwnIcons() {
		WuliansjlistActivity a = Robolectric.buildActivity(WuliansjlistActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listlist);
		assertEquals(4, lv.getAdapter().getCount());
		View row = lv.getAdapter().getView(2, null, lv);
		// Checks that the third row's icon was created from its own drawable resource.
		assertEquals(R.drawable.aeightteen,
				shadowOf(((android.widget.ImageView) row.findViewById(R.id.imageviewgroup)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void threeLevelSaleOpensWithItsMenu() {
		TreeSaleActivity a = Robolectric.buildActivity(TreeSaleActivity.class).setup().get();
		assertTrue(a.onCreateOptionsMenu(new RoboMenu(a)));
	}
}
