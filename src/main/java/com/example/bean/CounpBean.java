/*
 * Coupon list whose entries, unlike those of CouponBean, carry an int id, so a chosen coupon can
 * be identified along with its discount.
 */
package com.example.bean;

import java.util.List;

/**
 * 我的优惠券的返回（coupon），付款页选优惠券用。
 */
public class CounpBean {

	private String repCode;
	private List<CouponListBean> coupon_list;

	public String getRepCode() {
		return repCode;
	}

	public List<CouponListBean> getCoupon_list() {
		return coupon_list;
	}

	public static class CouponListBean {
		private int id;
		private String photo;
		private double price;// 优惠金额

		public int getId() {
			return id;
		}

		public String getPhoto() {
			return photo;
		}

		public double getPrice() {
			return price;
		}
	}
}
