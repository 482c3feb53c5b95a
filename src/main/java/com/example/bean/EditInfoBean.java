/*
 * Two string fields, both null until filled by parsing.
 */
package com.example.bean;

/**
 * 只有结果码和结果说明的通用返回。
 */
public class EditInfoBean {

	private String repCode;
	private String result;

	public String getRepCode() {
		return repCode;
	}

	public String getResult() {
		return result;
	}
}
