/*
 * Two string fields, read through getters and never set here.
 */
package com.example.bean;

/**
 * 注册返回：结果码和结果说明。
 */
public class RegisterBean {

	private String repCode;
	private String result;

	public String getRepCode() {
		return repCode;
	}

	public String getResult() {
		return result;
	}
}
