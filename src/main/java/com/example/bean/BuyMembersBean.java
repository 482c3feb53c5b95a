/*
 * Reply listing membership levels with a status code and a result text; each level holds an image,
 * a name, a price and a grade with its description.
 */
package com.example.bean;

import java.util.List;

/**
 * 可购买的会员等级列表。
 */
public class BuyMembersBean {

	private String repCode;
	private String result;
	private List<ListBean> list;

	public String getRepCode() {
		return repCode;
	}

	public String getResult() {
		return result;
	}

	public List<ListBean> getList() {
		return list;
	}

	public static class ListBean {
		private String image;
		private String vip_name;
		/**
		 * price is a string, so any arithmetic needs parsing first.
		 */
		private String price;
		private String vip_grade;
		private String vip_grade_des;

		public String getImage() {
			return image;
		}

		public String getVip_name() {
			return vip_name;
		}

		public String getPrice() {
			return price;
		}

		public String getVip_grade() {
			return vip_grade;
		}

		public String getVip_grade_des() {
			return vip_grade_des;
		}
	}
}
