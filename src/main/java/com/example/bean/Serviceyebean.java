/*
 * A store's goods categories, each a name and an int gc_id; there is no status code field.
 */
package com.example.bean;

import java.util.List;

/**
 * seller_goods_class.htm 的回复：店铺的商品分类。
 */
public class Serviceyebean {

	private List<ServiceyeGoodsbean> list;

	public List<ServiceyeGoodsbean> getList() {
		return list;
	}

	public static class ServiceyeGoodsbean {
		private String className;
		private int gc_id;

		public String getClassName() {
			return className;
		}

		public int getGc_id() {
			return gc_id;
		}
	}
}
