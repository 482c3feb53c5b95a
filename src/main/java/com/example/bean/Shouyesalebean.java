/*
 * One class serves both home lists: getGoodsList fills the new and the hot list from it, and a tap
 * on either passes goods_id to the detail page.
 */
package com.example.bean;

import java.util.List;

/**
 * 首页新品推荐和热销推荐的商品（new_product.htm、sales_recommendation.htm）。
 */
public class Shouyesalebean {

	private String repCode;
	private List<Goodsalebean> list;

	public String getRepCode() {
		return repCode;
	}

	public List<Goodsalebean> getList() {
		return list;
	}

	public static class Goodsalebean {
		private int goods_id;
		private String goods_name;
		private double store_price;
		private String goods_photo;

		public int getGoods_id() {
			return goods_id;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public double getStore_price() {
			return store_price;
		}

		public String getGoods_photo() {
			return goods_photo;
		}
	}
}
