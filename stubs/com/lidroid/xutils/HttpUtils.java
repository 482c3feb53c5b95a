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
			MAIN.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
			return;
		}
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				MAIN.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					File file = new File(target);
					file.getParentFile().mkdirs();
					try (OutputStream out = new FileOutputStream(file)) {
						out.write(response.body().bytes());
					}
					MAIN.post(() -> callback.onSuccess(new ResponseInfo<File>(file)));
				} catch (final IOException e) {
					MAIN.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
				} finally {
					response.close();
				}
			}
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
			MAIN.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
			return;
		}
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				MAIN.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					final ResponseInfo<String> info = new ResponseInfo<String>(response.body().string());
					info.reasonPhrase = response.message();
					MAIN.post(() -> callback.onSuccess(info));
				} catch (final IOException e) {
					MAIN.post(() -> callback.onFailure(new HttpException(e), e.getMessage()));
				} finally {
					response.close();
				}
			}
		});
	}
}
