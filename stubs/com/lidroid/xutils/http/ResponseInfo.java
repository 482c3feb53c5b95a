/*
 * Stand-in for xUtils 2's ResponseInfo (see com.lidroid.xutils.HttpUtils): what a request gave back.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;
	public String reasonPhrase;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
