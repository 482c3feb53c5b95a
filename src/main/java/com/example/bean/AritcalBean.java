/*
 * Holds only the list of matching articles and has no repCode field, unlike most replies here.
 */
package com.example.bean;

import java.util.List;

/**
 * search.htm（type=article）的回复：搜到的文章。
 */
public class AritcalBean {

	private List<AritcalListBean> list;

	public List<AritcalListBean> getList() {
		return list;
	}

	public static class AritcalListBean {
		/**
		 * article_id is an int, while the add time arrives as a text string.
		 */
		private int article_id;
		private String article_title;
		private String article_addTime;

		public int getArticle_id() {
			return article_id;
		}

		public String getArticle_title() {
			return article_title;
		}

		public String getArticle_addTime() {
			return article_addTime;
		}
	}
}
