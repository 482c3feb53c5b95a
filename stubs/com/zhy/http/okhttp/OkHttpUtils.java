/*
 * Stand-in for the okhttputils library (com.zhy:okhttputils, not served by any registry): only the members that
 * the app calls, handing the request on to okhttp3 and the callbacks on to the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

	private static final OkHttpClient CLIENT = new OkHttpClient();

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public static OkHttpClient getOkHttpClient() {
		return CLIENT;
	}
}
