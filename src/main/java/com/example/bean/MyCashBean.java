/*
 * Status code and withdrawal records, each with a time text, a double amount and an int status.
 */
package com.example.bean;

import java.util.List;

/**
 * 提现记录列表。
 */
public class MyCashBean {

	private String repCode;
	private List<ListBean> list;

	public String getRepCode() {
		return repCode;
	}

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean {
		private String addTime;
		private double cash_amount;
		/**
		 * A bare int whose meanings are not defined in this class.
		 */
		private int cash_status;

		public String getAddTime() {
			return addTime;
		}

		public double getCash_amount() {
			return cash_amount;
		}

		public int getCash_status() {
			return cash_status;
		}
	}
}
