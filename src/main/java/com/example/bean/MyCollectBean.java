/*
 * Favourites reply; each entry names the goods and its store, with an image, a sales count and a
 * price.
 */
package com.example.bean;

import java.util.List;

/**
 * 我的收藏：结果码和收藏的商品列表。
 */
public class MyCollectBean {

	private String repCode;
	private List<GoodsListBean> goods_list;

	public String getRepCode() {
		return repCode;
	}

	public List<GoodsListBean> getGoods_list() {
		return goods_list;
	}

	public static class GoodsListBean {
		/**
		 * id is an int; price is kept as a string while goods_salenum is an int.
		 */
		private int id;
		private String photo;
		private String storeName;
		private String goodsName;
		private int goods_salenum;
		private String price;

		public int getId() {
			return id;
		}

		public String getPhoto() {
			return photo;
		}

		public String getStoreName() {
			return storeName;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public int getGoods_salenum() {
			return goods_salenum;
		}

		public String getPrice() {
			return price;
		}
	}
}
