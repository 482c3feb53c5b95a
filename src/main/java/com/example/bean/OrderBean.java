/*
 * Order list reply: each order carries codes, status, time, totals, shipping and payment details,
 * a store name and the goods it contains.
 */
package com.example.bean;

import java.util.List;

/**
 * 订单列表（my_order.htm）。
 */
public class OrderBean {

	private String repCode;
	private List<OrderListBean> order_list;

	public String getRepCode() {
		return repCode;
	}

	public List<OrderListBean> getOrder_list() {
		return order_list;
	}

	public static class OrderListBean {
		/**
		 * order_id and order_code are strings separate from this int id, so a caller must pick the
		 * identifier a given request expects.
		 */
		private int id;
		private String order_id;
		private String order_code;
		private String order_status;
		private String addTime;
		/**
		 * An int stored beside goods_list; nothing here ties it to the size of that list.
		 */
		private int counts;
		private double total_price;
		private double ship_price;
		private String transport;
		private String store_name;
		private String msg;
		private String ship_url;
		private String order_pay;
		private List<GoodsListBean> goods_list;

		public int getId() {
			return id;
		}

		public String getOrder_id() {
			return order_id;
		}

		public String getOrder_code() {
			return order_code;
		}

		public String getOrder_status() {
			return order_status;
		}

		public String getAddTime() {
			return addTime;
		}

		public int getCounts() {
			return counts;
		}

		public double getTotal_price() {
			return total_price;
		}

		public double getShip_price() {
			return ship_price;
		}

		public String getTransport() {
			return transport;
		}

		public String getStore_name() {
			return store_name;
		}

		public String getMsg() {
			return msg;
		}

		public String getShip_url() {
			return ship_url;
		}

		public String getOrder_pay() {
			return order_pay;
		}

		public List<GoodsListBean> getGoods_list() {
			return goods_list;
		}
	}

	/**
	 * Declared at the top level of OrderBean, not inside OrderListBean, and separate from the
	 * OrderDetailBean class with the same name and fields.
	 */
	public static class GoodsListBean {
		private String goods_name;
		private int count;
		private double goods_price;

		public String getGoods_name() {
			return goods_name;
		}

		public int getCount() {
			return count;
		}

		public double getGoods_price() {
			return goods_price;
		}
	}
}
