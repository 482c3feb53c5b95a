/*
 * All three values are strings; token stays null when the reply omits it.
 */
package com.example.bean;

/**
 * 登录返回：结果码、结果说明和登录令牌。
 */
public class LoginBean {

	private String repCode;
	private String result;
	private String token;

	public String getRepCode() {
		return repCode;
	}

	public String getResult() {
		return result;
	}

	public String getToken() {
		return token;
	}
}
