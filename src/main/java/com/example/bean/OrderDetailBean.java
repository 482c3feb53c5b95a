/*
 * A single order's detail, flat rather than wrapped in a list: status, time, transport, payment,
 * message, shipping fee, coupon discount, total and the goods bought.
 */
package com.example.bean;

import java.util.List;

/**
 * 订单详情（my_order_view.htm）。
 */
public class OrderDetailBean {

	private String repCode;
	private String result;
	/**
	 * A string here, whereas OrderSuccessBean reports order_id as an int.
	 */
	private String order_id;
	private String addTime;
	private String order_status;
	private String transport;
	private String order_pay;
	private String msg;
	private double ship_price;
	/**
	 * Kept beside ship_price and total_price as separate doubles, so a breakdown can show each
	 * part.
	 */
	private double coupon_amount;
	private double total_price;
	/**
	 * Named goodsList in camel case, unlike goods_list in OrderBean.
	 */
	private List<GoodsListBean> goodsList;

	public String getRepCode() {
		return repCode;
	}

	public String getResult() {
		return result;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getTransport() {
		return transport;
	}

	public String getOrder_pay() {
		return order_pay;
	}

	public String getMsg() {
		return msg;
	}

	public double getShip_price() {
		return ship_price;
	}

	public double getCoupon_amount() {
		return coupon_amount;
	}

	public double getTotal_price() {
		return total_price;
	}

	public List<GoodsListBean> getGoodsList() {
		return goodsList;
	}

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
