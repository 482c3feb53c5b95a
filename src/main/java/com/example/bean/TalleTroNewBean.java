/*
 * Latest article list; entries match the fields of TalleTroHotBean but are a separate class, so
 * the two lists cannot share one element type.
 */
package com.example.bean;

import java.util.List;

/**
 * 最新文章（new_article）。
 */
public class TalleTroNewBean {

	private List<WuliannewListBean> ac_list;

	public List<WuliannewListBean> getAc_list() {
		return ac_list;
	}

	public static class WuliannewListBean {

		private String title;
		private String addTime;
		private String url;

		public String getTitle() {
			return title;
		}
		public String getAddTime() {
			return addTime;
		}
		public String getUrl() {
			return url;
		}
	}
}
