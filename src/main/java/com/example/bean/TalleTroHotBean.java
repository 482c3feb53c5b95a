/*
 * Hot article list with no status code; each entry is a title, a time text and an url, the same
 * shape as TalleTroNewBean.
 */
package com.example.bean;

import java.util.List;

/**
 * 热门文章（hot_article）。
 */
public class TalleTroHotBean {

	private List<WulianhotListBean> ac_list;

	public List<WulianhotListBean> getAc_list() {
		return ac_list;
	}

	public static class WulianhotListBean {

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
