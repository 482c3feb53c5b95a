/*
 * Carries only the status code of an add-to-cart request.
 */
package com.example.bean;

/**
 * addCart.htm 的回复。
 */
public class CarBean {

	private String repCode;

	public String getRepCode() {
		return repCode;
	}
}
