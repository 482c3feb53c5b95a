/*
 * The single item sits in a list, so it is reached as entry 0; each entry holds the detail page
 * url, a double price and the store id and name.
 */
package com.example.bean;

import java.util.List;

/**
 * goods_list.htm 的回复：一件商品的详情（详情页地址、价格、店铺）。
 */
public class GoodsdetailBean {

	private List<EveryGoodsbean> list;

	public List<EveryGoodsbean> getList() {
		return list;
	}

	public static class EveryGoodsbean {
		private String url;
		private double goods_price;
		private int store_id;
		private String store_name;
		private String goods_name;

		public String getUrl() {
			return url;
		}

		public double getGoods_price() {
			return goods_price;
		}

		public int getStore_id() {
			return store_id;
		}

		public String getStore_name() {
			return store_name;
		}

		public String getGoods_name() {
			return goods_name;
		}
	}
}
