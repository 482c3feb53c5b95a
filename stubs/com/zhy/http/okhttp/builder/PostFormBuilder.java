/*
 * Stand-in for okhttputils' form POST builder: url, form fields, then a call to execute.
 */
package com.zhy.http.okhttp.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Keeps only a url and form fields; the real okhttputils builder also takes headers, files and a
 * tag.
 */
public class PostFormBuilder {

	private String url;
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public PostFormBuilder url(String url) {
		this.url = url;
		return this;
	}

	public PostFormBuilder addParams(String key, String value) {
		params.put(key, value);
		return this;
	}

	public RequestCall build() {
		FormBody.Builder form = new FormBody.Builder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		return new RequestCall(new Request.Builder().url(url).post(form.build()).build());
	}
}
