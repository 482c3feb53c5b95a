/*
 * Field-less nested class: it serves only as a type and stores no values.
 */
package com.example.bean;

/**
 * 物联网二级分类的条目（调用方只把它当作字段类型）。
 */
public class WulianwangtwofenleiBean {

	public static class TwoTalletro {
	}
}
