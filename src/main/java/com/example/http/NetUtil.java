/*
 * Sends one POST to a given address with an already-encoded payload as the single message field,
 * and hands the reply to the callback.
 */
package com.example.http;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

public class NetUtil {


		public static void getDate(String target, String code,Callback<String> callback) {
			OkHttpUtils
		    .post()
		    .url(target)
		    .addParams("message", code)
		    .build()
		    .execute(callback);}

	}
