/*
 * Empty nested type with no fields; instances hold nothing beyond their identity.
 */
package com.example.bean;

/**
 * 诚信通最新文章的条目（调用方只把它当作字段类型）。
 */
public class ChengXintongNewBean {

	public static class ChenXinNewListBean {
	}
}
