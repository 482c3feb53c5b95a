/*
 * The goods being checked out from the cart, one entry per item with its store id and name, and no
 * status code field.
 */
package com.example.bean;

import java.util.List;

/**
 * 购物车结算商品的返回（cart_goods）：按请求的顺序，每件商品和它的店铺。
 */
public class CarGoodsdetailBean {

	private List<CarEveryGoodsbean> list;

	public List<CarEveryGoodsbean> getList() {
		return list;
	}

	public static class CarEveryGoodsbean {
		private int store_id;
		private String store_name;
		private String goods_name;
		private String goods_photo;
		private double store_price;// 商品价格

		public int getStore_id() {
			return store_id;
		}

		public String getStore_name() {
			return store_name;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_photo() {
			return goods_photo;
		}

		/**
		 * Returned as a double, so totals built from it can carry binary rounding error.
		 */
		public double getStore_price() {
			return store_price;
		}
	}
}
