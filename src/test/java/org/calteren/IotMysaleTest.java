/*
 * Builds MysaleActivity and checks its sales list. The list has 30 entries, position 0 is a header
 * carrying column titles, and row 5 shows a status text.
 */
package org.calteren;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ouping.R;
import com.example.ouping.ShopTest;

public class IotMysaleTest extends ShopTest {

	@Test
	public void salesTableHasItsHeaderAndRows() {
		MysaleActivity a = Robolectric.buildActivity(MysaleActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.listviewperson);
		assertEquals(30, lv.getAdapter().getCount());
		View header = lv.getAdapter().getView(0, null, lv);
		assertEquals("产品名称", ((TextView) header.findViewById(R.id.iv1)).getText().toString());
		// Passing the header view as convertView checks that the adapter rebinds a recycled view
		// with row 5's own text.
		View row = lv.getAdapter().getView(5, header, lv);
		assertEquals("已完成", ((TextView) row.findViewById(R.id.iv4)).getText().toString());
	}
}
