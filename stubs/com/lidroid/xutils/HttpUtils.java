/*
 * Stand-in for xUtils 2's HttpUtils (not served by any registry): download(url, target, callback) fetches the url
 * over okhttp3 on its threads, writes the body to the target file (making its folder) and calls back on the main
 * thread; send(method, url, [params,] callback) makes a GET or a form POST and hands back the body as text.
 * Only the members the app calls.
 */
package com.lidroid.xutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import android.os.Handler;
import android.os.Looper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {

	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public void download(String url, final String target, final RequestCallBack<File> callback) {
		final Request request;
		try {
			request = new Request.Builder().url(url).build();
		} catch (final RuntimeException e) {
			fail(callback, e);
			return;
		}
		enqueue(request, callback, response -> {
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code());
			}
			File file = new File(target);
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				out.write(response.body().bytes());
			}
			return new ResponseInfo<File>(file);
		});
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callback) {
		send(method, url, new RequestParams(), callback);
	}

	public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callback) {
		final Request request;
		try {
			Request.Builder builder = new Request.Builder().url(url);
			for (String[] h : params.headers) {
				builder.header(h[0], h[1]);
			}
			if (method == HttpRequest.HttpMethod.POST) {
				FormBody.Builder form = new FormBody.Builder();
				for (String[] p : params.body) {
					form.add(p[0], p[1]);
				}
				builder.post(form.build());
			}
			request = builder.build();
		} catch (final RuntimeException e) {
			fail(callback, e);
			return;
		}
		enqueue(request, callback, response -> {
			ResponseInfo<String> info = new ResponseInfo<String>(response.body().string());
			info.reasonPhrase = response.message();
			return info;
		});
	}

	/** Reads a reply into the callback's result; an IOException goes to onFailure. */
	private interface Reader<T> {
		ResponseInfo<T> read(Response response) throws IOException;
	}

	/** Runs the request on okhttp3's threads and hands the reader's result or the failure to the main thread. */
	private static <T> void enqueue(Request request, final RequestCallBack<T> callback, final Reader<T> reader) {
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				fail(callback, e);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					final ResponseInfo<T> info = reader.read(response);
					MAIN.post(() -> callback.onSuccess(info));
				} catch (IOException e) {
					fail(callback, e);
				} finally {
					response.close();
				}
			}
		});
	}

	private static void fail(final RequestCallBack<?> callback, final Exception e) {
		MAIN.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
	}
}
