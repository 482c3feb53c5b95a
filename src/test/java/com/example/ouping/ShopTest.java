package com.example.ouping;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.os.Looper;

import com.example.utils.MD5Util;
import com.example.utils.SharedPreferencesUtil;

import server.ShopServer;

/**
 * Base of the app's tests: one shop server replacement per Robolectric sandbox, on a free port that the
 * ouping.server setting points the app at before com.example.http.URL is read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

	protected static final ShopServer server;

	static {
		try {
			server = new ShopServer();
			System.setProperty("ouping.server", "127.0.0.1:" + server.start(0));
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private static int users;

	/** Runs the main looper until the condition holds (the app's replies arrive on it), or fails after 10 s. */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next screen that the activity starts, once it has started one. */
	protected static Intent next(Activity a) {
		waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits until the latest toast shows the text. */
	protected static void toast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Waits until no request of the app is under way and its replies have been handed to it. */
	protected static void settle() {
		okhttp3.Dispatcher d = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
		waitUntil(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
	}

	/** A new registered user with password "123456" (through the server's own regist endpoint), and its name. */
	protected static String newUser() {
		String phone = "139" + String.format("%08d", System.nanoTime() % 100000000L + (users++));
		java.util.Map<String, String> req = new java.util.HashMap<String, String>();
		req.put("telphone", phone);
		req.put("password", MD5Util.md5("123456"));
		server.table("users");
		invoke("regist", req);
		return phone;
	}

	/** A registered user, logged in as the app records it (SP username). */
	protected static String loggedIn(Context context) {
		String name = newUser();
		SharedPreferencesUtil.saveString(context, "username", name);
		return name;
	}

	@SuppressWarnings("unchecked")
	protected static java.util.Map<String, Object> invoke(String endpoint, java.util.Map<String, String> req) {
		return (java.util.Map<String, Object>) endpoints().get(endpoint).handle(req);
	}

	/**
	 * Runs the steps while the server answers the endpoint with this reply (null: it fails the request), then gives
	 * it back its own answer.
	 */
	protected static void answering(String endpoint, java.util.Map<String, Object> reply, Runnable steps) {
		ShopServer.Endpoint own = endpoints().get(endpoint);
		server.endpoint(endpoint, reply == null ? null : req -> reply);
		try {
			steps.run();
		} finally {
			server.endpoint(endpoint, own);
		}
	}

	/** Runs the steps while the server is down (no network), then starts it again on its port. */
	protected static void offline(Runnable steps) throws java.io.IOException {
		int port = java.net.URI.create(server.base()).getPort();
		server.stop();
		try {
			steps.run();
		} finally {
			server.start(port);
		}
	}

	@SuppressWarnings("unchecked")
	private static java.util.Map<String, ShopServer.Endpoint> endpoints() {
		try {
			java.lang.reflect.Field f = ShopServer.class.getDeclaredField("endpoints");
			f.setAccessible(true);
			return (java.util.Map<String, ShopServer.Endpoint>) f.get(server);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
