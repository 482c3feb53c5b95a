/*
 * Robolectric tests of login, registration and password reset that click through the real screens
 * against the server object inherited from ShopTest. Each test checks the server tables, the saved
 * preferences, the toasts and the next started activity. newUser, type, waitUntil and toast are
 * also inherited. requestCode reads back the code the server recorded, so registration and reset
 * can be completed as a user would complete them.
 */
package com.example.ouping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;

import com.example.utils.MD5Util;
import com.example.utils.SharedPreferencesUtil;

public class AccountTest extends ShopTest {

	private static String started(Activity a) {
		// getNextStartedActivity consumes the recorded intent, so a second call returns the next
		// one or null.
		Intent next = shadowOf(a).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Asks for a code through the screen's own button and returns the code the server sent. */
	private static String requestCode(Activity a, int button, String phone) {
		a.findViewById(button).performClick();
		// The wait needs both the server's code row and a toast, so the reply has reached the
		// screen before the code is used.
		waitUntil(() -> server.find("codes", "telphone", phone) != null && ShadowToast.getTextOfLatestToast() != null);
		return (String) server.find("codes", "telphone", phone).get("code");
	}

	@Test
	public void loginSavesUserAndTokenAndOpensMain() {
		// newUser makes an account whose password is 123456, as the MD5 check in the
		// refused-registration test confirms.
		String name = newUser();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.et_username, name);
		type(a, R.id.et_password, "123456");
		a.findViewById(R.id.button_login).performClick();
		// A successful login finishes the screen, and waiting for that gives the server reply time
		// to arrive.
		waitUntil(a::isFinishing);
		assertEquals(name, SharedPreferencesUtil.getString(a, "username", null));
		// The saved token must equal the one the server stored on that user's row.
		assertEquals(server.find("users", "userName", name).get("token"), SharedPreferencesUtil.getString(a, "token", null));
		assertEquals(MainActivity.class.getName(), started(a));
	}

	@Test
	public void loginRefusalsShowTheReason() {
		String name = newUser();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty the check runs on the click itself, so the toast can be read at
		// once.
		a.findViewById(R.id.button_login).performClick();
		assertEquals("帐号密码不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_username, name);
		type(a, R.id.et_password, "wrong");
		a.findViewById(R.id.button_login).performClick();
		// This answer depends on the server reply, so the toast helper is used here instead of
		// reading the latest toast directly.
		toast("密码错误");
		assertNull(SharedPreferencesUtil.getString(a, "username", null));
		assertNull(started(a));
	}

	@Test
	public void registerWithTheSentCodeStoresTheUser() {
		// The phone number doubles as the user name, which is how the server row is looked up
		// afterwards.
		String phone = "13700000001";
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.et_phone, phone);
		String code = requestCode(a, R.id.textView_code, phone);
		type(a, R.id.et_yanzhengma, code);
		type(a, R.id.et_password_setting, "abc123");
		type(a, R.id.et_password_setting1, "abc123");
		a.findViewById(R.id.button_register).performClick();
		waitUntil(a::isFinishing);
		assertEquals(RegisterSuccessActivity.class.getName(), started(a));
		// The server stores the MD5 of the password, so the typed password is hashed with the same
		// MD5Util for the comparison.
		assertEquals(MD5Util.md5("abc123"), server.find("users", "userName", phone).get("password"));
		assertEquals(phone, SharedPreferencesUtil.getString(a, "username", null));
	}

	@Test
	public void registerChecksCodeAndPasswordsAndRefusesATakenPhone() {
		String taken = newUser();
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(a, R.id.et_phone, taken);
		String code = requestCode(a, R.id.textView_code, taken);
		type(a, R.id.et_password_setting, "abc123");
		// The passwords differ here, so the mismatch message is expected before any code check.
		type(a, R.id.et_password_setting1, "abc124");
		a.findViewById(R.id.button_register).performClick();
		assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_password_setting1, "abc123");
		// Adding a digit spoils only the code while the passwords now match, so the code check
		// alone fails.
		type(a, R.id.et_yanzhengma, code + "9");
		a.findViewById(R.id.button_register).performClick();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_yanzhengma, code);
		a.findViewById(R.id.button_register).performClick();
		waitUntil(a::isFinishing);
		// A phone that is already taken still finishes the screen, but it leads to the failure
		// screen.
		assertEquals(RegisterFailureActivity.class.getName(), started(a));
		// The existing password is still the MD5 of 123456, so the refused registration did not
		// overwrite it.
		assertEquals(MD5Util.md5("123456"), server.find("users", "userName", taken).get("password"));
	}

	@Test
	public void forgottenPasswordSetsTheNewOne() {
		String name = newUser();
		RegisterCodeActivity a = Robolectric.buildActivity(RegisterCodeActivity.class).setup().get();
		type(a, R.id.et_forget_username, name);
		String code = requestCode(a, R.id.tv_send_yanzhengma, name);
		// The et_forget_password field takes the received code, not a password.
		type(a, R.id.et_forget_password, code);
		type(a, R.id.et_new_password, "newpass");
		a.findViewById(R.id.button_ensure).performClick();
		waitUntil(a::isFinishing);
		// The reset message is read after the screen finishes, then the stored hash is checked
		// against the new password.
		assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
		assertEquals(MD5Util.md5("newpass"), server.find("users", "userName", name).get("password"));
	}
}
