/*
 * Opens the address picker with an empty "address" extra and waits until its spinners are filled.
 * It then types a street, phone and name and confirms, and checks the comma-joined string the
 * activity returns.
 */
package com.example.select_provice_demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.ouping.R;
import com.example.ouping.ShopTest;

public class AddressPickerTest extends ShopTest {

	private static int count(SelectCitiesDialogActivity a, int id) {
		// A spinner has no adapter before its data arrives, so the count is 0 then, which lets
		// waitUntil poll safely.
		Spinner s = (Spinner) a.findViewById(id);
		return s.getAdapter() == null ? 0 : s.getAdapter().getCount();
	}

	@Test
	public void spinnersGiveTheResultThatTheOrderReads() {
		Intent intent = new Intent().putExtra("address", "");
		SelectCitiesDialogActivity a = Robolectric.buildActivity(SelectCitiesDialogActivity.class, intent).setup().get();
		// Polls the area spinner until it holds 3 entries; the province count is then checked
		// directly.
		waitUntil(() -> count(a, R.id.spArea) == 3);
		assertEquals(3, count(a, R.id.spProvince));
		((EditText) a.findViewById(R.id.et_detailAddre)).setText("长安街1号");
		((EditText) a.findViewById(R.id.et_detailAddretelpo)).setText("13700000000");
		((EditText) a.findViewById(R.id.et_detailAddname)).setText("赵六");
		a.showChoose(null);

		assertEquals(SelectCitiesDialogActivity.SELECT_CITY, shadowOf(a).getResultCode());
		// The result splits at commas into five fields in a fixed order: the region text, the
		// street, the code "10101", the phone and the name.
		String[] parts = shadowOf(a).getResultIntent().getStringExtra("address").split(",");
		assertEquals("北京市 北京市 东城区 ", parts[0]);
		assertEquals("长安街1号", parts[1]);
		assertEquals("10101", parts[2]);
		assertEquals("13700000000", parts[3]);
		assertEquals("赵六", parts[4]);
	}
}
