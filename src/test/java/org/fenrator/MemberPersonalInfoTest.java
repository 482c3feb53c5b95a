/*
 * Exercises the personal-info and edit screens against the shared shop server: sex, photo, name,
 * password and phone changes, logging out, and leaving while offline. Each test first registers a
 * fresh user with loggedIn, which stores its name as the logged-in user. It then builds a screen
 * with the intent the app would pass. Results are checked three ways: by toasts, by the next
 * started screen, and by the rows the server stored. For phone changes, the verification code is
 * read back from the server's "codes" table once the send toast has shown.
 */
package org.fenrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ouping.ChangePhoneActivity;
import com.example.ouping.MainActivity;
import com.example.ouping.R;
import com.example.ouping.RechangeActivity;
import com.example.ouping.RechangePhoneActivity;
import com.example.ouping.ShopTest;
import com.example.utils.MD5Util;
import com.example.utils.SharedPreferencesUtil;

public class MemberPersonalInfoTest extends ShopTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Clicks the code button and returns the code that the server sent to the phone. */
	private static String code(Activity a, int button, String phone) {
		ShadowToast.reset();
		a.findViewById(button).performClick();
		toast("已发送，请注意查收");
		// ShadowToast.reset runs first so the toast wait cannot be met by a toast from an earlier
		// click. The code is then looked up by phone in the server's "codes" table.
		return (String) server.find("codes", "telphone", phone).get("code");
	}

	private PersonalInfo info(String name) {
		Intent i = new Intent(app, PersonalInfo.class);
		// The list holds seven strings. Index 2 is the sex text, and indexes 3 and 5 hold the user
		// name. Index 4 is the MD5 of "123456", the password newUser registers. The phone-change
		// tests read index 5 back as the new phone.
		i.putStringArrayListExtra("list", new ArrayList<String>(Arrays.asList("", "", "先生", name, MD5Util.md5("123456"), name, "")));
		return Robolectric.buildActivity(PersonalInfo.class, i).setup().get();
	}

	private <T extends Activity> T open(Class<T> c, String... extras) {
		Intent i = new Intent(app, c);
		// Extras come as key, value pairs; an odd count makes extras[k + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	@Test
	public void changeSex() {
		String name = loggedIn(app);
		PersonalInfo p = info(name);
		ListView lv = p.findViewById(R.id.lv_personalinfo);
		// Item 1 is the sex row. Picking the woman button in the popup sends the change; the row
		// then shows "女士" and the server stores sex 1.
		lv.performItemClick(null, 1, 1);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.btn_pick_woman).performClick();
		toast("修改成功");
		waitUntil(() -> "女士".equals(((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_personalinfo_itemname)).getText().toString()));
		assertEquals(1, ((Number) server.find("users", "userName", name).get("sex")).intValue());
	}

	@Test
	public void sexChangeBearsARefreshWithoutCode() {
		PersonalInfo p = info(loggedIn(app));
		ListView lv = p.findViewById(R.id.lv_personalinfo);
		// For the refresh that follows the change, the server answers with an empty map that
		// carries no code. settle waits until OkHttp has no call left, and the screen must still
		// be open afterwards.
		answering("userCenter_userInfo", new HashMap<String, Object>(), () -> {
			lv.performItemClick(null, 1, 1);
			shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_woman).performClick();
			toast("修改成功");
			settle();
		});
		assertFalse(p.isFinishing());
	}

	@Test
	public void backWithoutNetworkLeavesTheEditScreens() throws Exception {
		String name = loggedIn(app);
		RechangeActivity r = open(RechangeActivity.class, "keyword", "name");
		RechangePhoneActivity n = open(RechangePhoneActivity.class, "oldPhone", name);
		// offline stops the server, so both back presses meet a failed request. Both screens must
		// still finish, leaving "网络异常" as the latest toast, and the server restarts on the same
		// port.
		offline(() -> {
			r.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			n.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			waitUntil(() -> r.isFinishing() && n.isFinishing());
		});
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newPhotoIsUploaded() {
		String name = loggedIn(app);
		PersonalInfo p = info(name);
		p.findViewById(R.id.iv_personal_touxiang).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pick_choose).performClick();
		// Answers the picker started for a result with a content Uri. The next started activity,
		// the crop step, is then answered with a 20×20 bitmap under "data".
		Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, crop);
		toast("修改成功");
		String photo = (String) server.find("users", "userName", name).get("photo");
		// The stored photo path, cut from "upload/" onward, must name a row in the server's
		// "files" table.
		assertNotNull(server.find("files", "name", photo.substring(photo.indexOf("upload/"))));
	}

	@Test
	public void logOut() {
		String name = loggedIn(app);
		PersonalInfo p = info(name);
		p.findViewById(R.id.btn_personalinfo_out).performClick();
		// Logging out starts MainActivity and removes "username" from SharedPreferences.
		assertEquals(MainActivity.class.getName(), next(p).getComponent().getClassName());
		assertNull(SharedPreferencesUtil.getString(app, "username", null));
	}

	@Test
	public void changeName() {
		String name = loggedIn(app);
		// The keyword "name" makes RechangeActivity edit the name. Saving passes the new name at
		// list index 1 and updates the server's trueName.
		RechangeActivity r = open(RechangeActivity.class, "keyword", "name");
		type(r, R.id.et_changename, "李四");
		r.findViewById(R.id.btnsave).performClick();
		Intent i = next(r);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李四", i.getStringArrayListExtra("list").get(1));
		assertEquals("李四", server.find("users", "userName", name).get("trueName"));
	}

	@Test
	public void changePasswordThenItLogsIn() {
		String name = loggedIn(app);
		PersonalInfo p = info(name);
		((ListView) p.findViewById(R.id.lv_personalinfo)).performItemClick(null, 3, 3);
		// List item 3 opens RechangeActivity for the password.
		Intent i = next(p);
		assertEquals(RechangeActivity.class.getName(), i.getComponent().getClassName());
		RechangeActivity r = Robolectric.buildActivity(RechangeActivity.class, i).setup().get();
		type(r, R.id.et_oldPws, "000000");
		type(r, R.id.et_newPws, "654321");
		r.findViewById(R.id.btnsave).performClick();
		// A wrong old password toasts at once and leaves the screen open; the right one leads on
		// to the next screen.
		assertEquals("旧密码不对，请重新输入", ShadowToast.getTextOfLatestToast());
		type(r, R.id.et_oldPws, "123456");
		r.findViewById(R.id.btnsave).performClick();
		next(r);
		Map<String, String> login = new HashMap<String, String>();
		login.put("userName", name);
		login.put("password", MD5Util.md5("654321"));
		// Logging in with the MD5 of the new password now returns repCode "000000".
		assertEquals("000000", invoke("login", login).get("repCode"));
	}

	@Test
	public void changePhone() {
		String name = loggedIn(app);
		RechangeActivity r = open(RechangeActivity.class, "keyword", "callnumber", "oldPhone", name);
		type(r, R.id.et_sendyanzheng, code(r, R.id.btn_sendyanzheng, name));
		r.findViewById(R.id.btnsave).performClick();
		Intent i = next(r);
		assertEquals(RechangePhoneActivity.class.getName(), i.getComponent().getClassName());
		RechangePhoneActivity n = Robolectric.buildActivity(RechangePhoneActivity.class, i).setup().get();
		// The new number keeps the user's digits after the prefix but swaps it, so 13912345678
		// becomes 13812345678, distinct from the old phone.
		String phone = "138" + name.substring(3);
		type(n, R.id.ed_new_phone, phone);
		type(n, R.id.ed_new_yanzheng, code(n, R.id.btn_new_yanzheng, phone));
		n.findViewById(R.id.btn_new_save).performClick();
		assertEquals(phone, next(n).getStringArrayListExtra("list").get(5));
	}

	@Test
	public void changePhoneScreenSavesTheTypedNumber() {
		String name = loggedIn(app);
		ChangePhoneActivity c = open(ChangePhoneActivity.class);
		// The "137" prefix makes a number distinct from the user's own, as in changePhone.
		String phone = "137" + name.substring(3);
		type(c, R.id.et_newphone_yanzheng, phone);
		type(c, R.id.tv_newphone_yanzheng, code(c, R.id.btn_newphone_yanzheng, phone));
		c.findViewById(R.id.btn_btnsave).performClick();
		assertEquals(phone, next(c).getStringArrayListExtra("list").get(5));
	}
}
