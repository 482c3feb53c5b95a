/*
 * Stand-in for okhttputils' RequestCall: runs the request on okhttp3's threads, parses the response there with
 * the callback, and delivers onResponse/onError on the main thread.
 */
package com.zhy.http.okhttp.request;

import java.io.IOException;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import android.os.Handler;
import android.os.Looper;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());
	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	public <T> void execute(final Callback<T> callback) {
		// The id handed to every callback is fixed at 0 here. In okhttputils it is the value set
		// with the builder's id(), which defaults to 0.
		final int id = 0;
		OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(final Call call, final IOException e) {
				MAIN.post(new Runnable() {
					public void run() {
						callback.onError(call, e, id);
					}
				});
			}

			@Override
			public void onResponse(final Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					final T result = callback.parseNetworkResponse(response, id);
					MAIN.post(new Runnable() {
						public void run() {
							callback.onResponse(result, id);
						}
					});
				} catch (final Exception e) {
					MAIN.post(new Runnable() {
						public void run() {
							callback.onError(call, e, id);
						}
					});
				} finally {
					response.close();
				}
			}
		});
	}
}
