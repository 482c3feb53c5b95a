/*
 * Status code plus the code text, both strings.
 */
package com.example.bean;

/**
 * 获取验证码的返回：结果码和验证码本身（由客户端比对）。
 */
public class YanZhengMaBean {

	private String repCode;
	private String code;

	public String getRepCode() {
		return repCode;
	}

	public String getCode() {
		return code;
	}
}
