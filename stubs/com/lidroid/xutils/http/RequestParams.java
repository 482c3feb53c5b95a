/*
 * Stand-in for xUtils 2's RequestParams (see com.lidroid.xutils.HttpUtils): headers and form fields of a request.
 */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	public final List<String[]> headers = new ArrayList<String[]>();
	public final List<String[]> body = new ArrayList<String[]>();

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		body.add(new String[] { name, value });
	}
}
