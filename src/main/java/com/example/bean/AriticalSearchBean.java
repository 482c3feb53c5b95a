/*
 * Status code plus the entries of one category; entries carry no id, only a title, a time text and
 * an url.
 */
package com.example.bean;

import java.util.List;

/**
 * 某一分类的文章列表（IOT_article_list、CXT_article_list）。
 */
public class AriticalSearchBean {

	private String repCode;
	private List<AriticalSearchListBean> ac_list;

	public String getRepCode() {
		return repCode;
	}

	public List<AriticalSearchListBean> getAc_list() {
		return ac_list;
	}

	public static class AriticalSearchListBean {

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
