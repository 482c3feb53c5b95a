/*
 * Wraps the new order in a list; each entry gives a string order number and an int order id.
 */
package com.example.bean;

import java.util.List;

/**
 * 提交订单的返回（new_order_save）：新订单的订单号和id。
 */
public class OrderSuccessBean {

	private List<SuccessOrderbean> list;

	public List<SuccessOrderbean> getList() {
		return list;
	}

	public static class SuccessOrderbean {
		private String order_sn;
		private int order_id;

		public String getOrder_sn() {
			return order_sn;
		}

		public int getOrder_id() {
			return order_id;
		}
	}
}
