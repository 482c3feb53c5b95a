package org.jalmevex.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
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
		waitUntil(() -> l.getAdapter() != null && l.getAdapter().getCount() == 2);
		l.performItemClick(null, 1, 1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(TalletroFenlaiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("store_id", 0));
		assertEquals("茗香茶食店", next.getStringExtra("store_name"));
		assertEquals(5, next.getIntExtra("mainnumber", 0));
	}
}
