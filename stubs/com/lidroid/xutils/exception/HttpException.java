/*
 * Stand-in for xUtils 2's HttpException (see com.lidroid.xutils.HttpUtils): why a request failed.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
