/*
 * Cart contents nested two levels: each store entry holds its own goods list, and each goods entry
 * carries a cart line id alongside the goods id.
 */
package com.example.bean;

import java.util.List;

/**
 * 购物车的返回（goods_cart）：按店铺分组的购物车商品。
 */
public class CarProductBean {

	private List<MyCarproduct> list;

	public List<MyCarproduct> getList() {
		return list;
	}

	public static class MyCarproduct {
		private int store_id;
		private String store_name;
		private List<CarProduct> goods_list;

		public int getStore_id() {
			return store_id;
		}

		public String getStore_name() {
			return store_name;
		}

		public List<CarProduct> getGoods_list() {
			return goods_list;
		}

		public static class CarProduct {
			/**
			 * goods_id names the product, while goodsCart_id names this line in the cart; the two
			 * are separate numbers.
			 */
			private int goods_id;
			private String goods_photo;
			private String goods_name;
			/**
			 * price is a double and count an int quantity; sums of the two can carry binary
			 * rounding error.
			 */
			private double price;
			private int count;
			private int goodsCart_id;// 购物车条目id

			public int getGoods_id() {
				return goods_id;
			}

			public String getGoods_photo() {
				return goods_photo;
			}

			public String getGoods_name() {
				return goods_name;
			}

			public double getPrice() {
				return price;
			}

			public int getCount() {
				return count;
			}

			public int getGoodsCart_id() {
				return goodsCart_id;
			}
		}
	}
}
