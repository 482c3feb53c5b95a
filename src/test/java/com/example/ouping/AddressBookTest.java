/*
 * Tests the address book screens: the list in AddAddressActivity, adding and editing in
 * AddNewAddressActivity with its province, city and area pickers, and the add button on
 * MemberModifyAddressActivity. Addresses are seeded through the server's userCenter_add_Address
 * call and read back from its addresses table. pick drives a picker the way a user would, by
 * clicking the row, dragging the wheel and confirming. The names expected after each pick
 * therefore follow from the area rows the server holds.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import kankan.wheel.widget.WheelView;

public class AddressBookTest extends ShopTest {

	/**
	 * Adds one address through the server and requires repCode "000000"; isDefault goes in as the
	 * default_address text, "1" or "0" in these tests.
	 */
	private static void add(String user, String name, String area, String isDefault) {
		Map<String, String> req = new HashMap<String, String>();
		req.put("userName", user);
		req.put("trueName", name);
		req.put("telphone", "13800000000");
		req.put("area_info", "1号");
		req.put("area", area);
		req.put("default_address", isDefault);
		assertEquals("000000", invoke("userCenter_add_Address", req).get("repCode"));
	}

	private static List<Map<String, Object>> addresses(String user) {
		// Returns every addresses row whose userName matches.
		return server.where("addresses", "userName", user);
	}

	/** Opens the picker that a click on the row starts, turns its wheel to the end (or not) and confirms it. */
	private static void pick(View row, boolean last) {
		// The popup shown before the click is remembered so the wait can tell when a new one has
		// opened.
		final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		row.performClick();
		waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Each of the three pickers finds its wheel under R.id.id_province.
		WheelView wheel = (WheelView) content.findViewById(R.id.id_province);
		if (last) {
			// The tests rely on this 5000 px upward drag leaving the wheel on its last item; with
			// last false the wheel keeps its current item.
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5000, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 0, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
		}
		// btn_pro confirms whichever item the wheel shows.
		content.findViewById(R.id.btn_pro).performClick();
	}

	@Test
	public void listMarksTheDefaultAndDeleteReloads() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		// 张三 is sent as the default with "1", and 李四 with "0".
		add(user, "张三", "10101", "1");
		add(user, "李四", "20201", "0");
		AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.lv_myaddress);
		// The adapter is set only once the server reply arrives, so the wait covers both the
		// adapter and the count of 2.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		View first = lv.getAdapter().getView(0, null, lv);
		// Row 0 holds 李四, even though 张三 was added first and is the default.
		assertEquals("李四", ((TextView) first.findViewById(R.id.tv_additem_name)).getText().toString());
		// The row for 李四, sent with default_address "0", carries icon_default, and the row for 张三
		// carries icon_e.
		assertEquals(R.drawable.icon_default,
				shadowOf(first.findViewById(R.id.iv_moren).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.icon_e, shadowOf(lv.getAdapter().getView(1, null, lv)
				.findViewById(R.id.iv_moren).getBackground()).getCreatedFromResId());

		first.findViewById(R.id.tv_additem_delect).performClick();
		// The adapter is captured before the wait, so the wait watches this adapter's count fall
		// to 1.
		ListAdapter adapter = lv.getAdapter();
		waitUntil(() -> adapter.getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		// Only 张三 remains on the server after deleting row 0.
		assertEquals("张三", addresses(user).get(0).get("trueName"));
	}

	/** The new-address screen with a name, phone and street typed in. */
	private static AddNewAddressActivity newAddress() {
		AddNewAddressActivity a = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
		type(a, R.id.et_address_name, "王五");
		type(a, R.id.et_address_phone, "13900001111");
		type(a, R.id.et_address_address, "中山路8号");
		return a;
	}

	@Test
	public void addThroughTheWheelsShowsInTheList() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		AddNewAddressActivity a = newAddress();
		// Turning the province wheel to its last item gives 浙江省 with the server's area rows.
		pick(a.findViewById(R.id.ll_address_province), true);
		assertEquals("浙江省", ((TextView) a.findViewById(R.id.tv_add_provider)).getText().toString());
		// City last and area first then give 宁波市 and 海曙区, which match the combined names checked
		// below.
		pick(a.findViewById(R.id.ll_address_city), true);
		pick(a.findViewById(R.id.ll_address_area), false);
		assertEquals("海曙区", ((TextView) a.findViewById(R.id.tv_add_area)).getText().toString());
		((CheckBox) a.findViewById(R.id.checkBox1)).setChecked(true);
		a.findViewById(R.id.btn_address_queding).performClick();

		waitUntil(a::isFinishing);
		// The list screen is built from the intent the form started, so it loads just as it would
		// after a real save.
		AddAddressActivity list = Robolectric.buildActivity(AddAddressActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_myaddress);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		assertEquals("王五", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_additem_name)).getText().toString());
		Map<String, Object> row = addresses(user).get(0);
		// The province, city and area names are stored in p_name, x_name and c_name.
		assertEquals("浙江省宁波市海曙区", "" + row.get("p_name") + row.get("x_name") + row.get("c_name"));
		assertEquals("0", row.get("default_address"));
		// The phone typed into et_address_phone is stored under telephone.
		assertEquals("13900001111", row.get("telephone"));
	}

	@Test
	public void aNewProvinceDropsTheChosenCityAndArea() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		AddNewAddressActivity a = newAddress();
		pick(a.findViewById(R.id.ll_address_province), false);
		pick(a.findViewById(R.id.ll_address_city), false);
		pick(a.findViewById(R.id.ll_address_area), false);
		pick(a.findViewById(R.id.ll_address_province), true);

		a.findViewById(R.id.btn_address_queding).performClick();
		assertEquals("请填写完成信息", ShadowToast.getTextOfLatestToast());
		assertTrue(addresses(user).isEmpty());
	}

	/**
	 * Builds one areas row; parent is an Object because a province's parent is the text "cn",
	 * while a city's parent is the numeric province id.
	 */
	private static Map<String, Object> area(int id, String name, Object parent, int level) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", id);
		row.put("areaName", name);
		row.put("parent_id", parent);
		row.put("level", level);
		return row;
	}

	@Test
	public void aPlaceWithNothingUnderItOpensAnEmptyWheel() {
		loggedIn(RuntimeEnvironment.getApplication());
		// 台湾省 is added at level 0 with no cities yet, and the tests take the newly added row to be
		// the last item on the wheel.
		Map<String, Object> province = area(71, "台湾省", "cn", 0), city = area(7101, "台北市", 71, 1);
		server.table("areas").add(province);
		// The finally block removes both rows even when an assertion fails, so later tests see the
		// usual areas.
		try {
			AddNewAddressActivity a = newAddress();
			pick(a.findViewById(R.id.ll_address_province), true);
			assertEquals("台湾省", ((TextView) a.findViewById(R.id.tv_add_provider)).getText().toString());
			// A province with no cities opens an empty city wheel, and confirming it leaves the
			// city text empty.
			pick(a.findViewById(R.id.ll_address_city), false);
			assertEquals("", ((TextView) a.findViewById(R.id.tv_add_city)).getText().toString());

			// Once the city is added the next pick finds it; since it has no areas, the area text
			// stays empty and saving is refused.
			server.table("areas").add(city);
			pick(a.findViewById(R.id.ll_address_city), false);
			pick(a.findViewById(R.id.ll_address_area), false);
			assertEquals("台北市", ((TextView) a.findViewById(R.id.tv_add_city)).getText().toString());
			assertEquals("", ((TextView) a.findViewById(R.id.tv_add_area)).getText().toString());
			a.findViewById(R.id.btn_address_queding).performClick();
			assertEquals("请填写完成信息", ShadowToast.getTextOfLatestToast());
		} finally {
			server.table("areas").remove(province);
			server.table("areas").remove(city);
		}
	}

	@Test
	public void editFromTheListChangesTheAddress() {
		String user = loggedIn(RuntimeEnvironment.getApplication());
		add(user, "张三", "10101", "0");
		AddAddressActivity list = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_myaddress);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		// The edit link on the row starts the form, and the intent is captured for building that
		// form.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_additem_edit).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();

		AddNewAddressActivity a = Robolectric.buildActivity(AddNewAddressActivity.class, edit).setup().get();
		// checkBox1 starts checked on the edit form.
		assertTrue(((CheckBox) a.findViewById(R.id.checkBox1)).isChecked());
		type(a, R.id.et_address_name, "张三丰");
		pick(a.findViewById(R.id.ll_address_province), true);
		pick(a.findViewById(R.id.ll_address_city), false);
		// Province last, city first and area last lead to the 杭州市上城区 names checked below.
		pick(a.findViewById(R.id.ll_address_area), true);
		a.findViewById(R.id.btn_address_queding).performClick();

		waitUntil(() -> a.isFinishing());
		Map<String, Object> row = addresses(user).get(0);
		// There is still a single row, so editing changed the existing address instead of adding
		// one.
		assertEquals(1, addresses(user).size());
		assertEquals("张三丰", row.get("trueName"));
		assertEquals("杭州市上城区", "" + row.get("x_name") + row.get("c_name"));
	}

	@Test
	public void memberModifyAddressOpensTheForm() {
		// No login is set up here; only the started intent is checked.
		MemberModifyAddressActivity a = Robolectric.buildActivity(MemberModifyAddressActivity.class).setup().get();
		a.findViewById(R.id.button_add_address).performClick();
		assertEquals(AddNewAddressActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
