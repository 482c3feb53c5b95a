/*
 * The nested class has no fields and no methods, so it carries no data.
 */
package com.example.bean;

/**
 * 诚信通文章列表的条目（调用方只把它当作字段类型）。
 */
public class ChengXinTongBean {

	public static class ChenxinListBean {
	}
}
