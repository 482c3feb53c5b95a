/*
 * Address list reply; each entry holds the contact name and phone, an int id and the address split
 * into province, city, county and detail parts.
 */
package com.example.bean;

import java.util.List;

/**
 * 收货地址列表的返回：结果码和地址列表（default_address 为 "0" 的是默认地址）。
 */
public class MyAddressBean {

	private String repCode;
	private List<ListBean> list;

	public String getRepCode() {
		return repCode;
	}

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean {
		private int id;
		private String trueName;
		private String telephone;
		private String area_info;// 详细地址
		/**
		 * A string flag compared as text, not a boolean.
		 */
		private String default_address;
		private String p_name;// 省
		private String x_name;// 市
		private String c_name;// 区县

		/**
		 * An int key for one address, separate from the text fields.
		 */
		public int getId() {
			return id;
		}

		public String getTrueName() {
			return trueName;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getArea_info() {
			return area_info;
		}

		public String getDefault_address() {
			return default_address;
		}

		public String getP_name() {
			return p_name;
		}

		public String getX_name() {
			return x_name;
		}

		public String getC_name() {
			return c_name;
		}
	}
}
