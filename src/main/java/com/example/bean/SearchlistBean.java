/*
 * Goods search reply with no status code field; each hit gives the goods id, name, image, a double
 * price and an int sales count.
 */
package com.example.bean;

import java.util.List;

/**
 * search.htm（type=goods）的回复：搜到的商品。
 */
public class SearchlistBean {

	private List<Searchgoodslist> list;

	public List<Searchgoodslist> getList() {
		return list;
	}

	public static class Searchgoodslist {
		private int goods_id;
		private String goods_name;
		private String goods_photo;
		/**
		 * A double here, while MyCollectBean keeps its price as a string.
		 */
		private double store_price;
		private int goods_salenum;

		public int getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_photo() {
			return goods_photo;
		}

		public double getStore_price() {
			return store_price;
		}

		public int getGoods_salenum() {
			return goods_salenum;
		}
	}
}
