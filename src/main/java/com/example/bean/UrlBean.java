/*
 * Status code and a single page address, both strings.
 */
package com.example.bean;

/**
 * 返回一个页面地址的应答（my_rebate、my_distribution 等）。
 */
public class UrlBean {

	private String repCode;
	private String url;

	public String getRepCode() {
		return repCode;
	}

	public String getUrl() {
		return url;
	}
}
