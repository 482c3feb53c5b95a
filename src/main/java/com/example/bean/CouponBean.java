/*
 * Status code and a coupon list whose entries have only an image and an amount, without the id
 * that CounpBean entries carry.
 */
package com.example.bean;

import java.util.List;

/**
 * 我的优惠券（coupon.htm）。
 */
public class CouponBean {

	private String repCode;
	private List<CouponListBean> coupon_list;

	public String getRepCode() {
		return repCode;
	}

	public List<CouponListBean> getCoupon_list() {
		return coupon_list;
	}

	public static class CouponListBean {
		private String photo;
		private double price;

		public String getPhoto() {
			return photo;
		}

		public double getPrice() {
			return price;
		}
	}
}
