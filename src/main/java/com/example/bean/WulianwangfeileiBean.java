/*
 * Category list under ac_list, each entry an int id and a class name, with no status code field.
 */
package com.example.bean;

import java.util.List;

/**
 * 物联网文章分类（IOT_index_ac）。
 */
public class WulianwangfeileiBean {

	private List<TalletroListBean> ac_list;

	public List<TalletroListBean> getAc_list() {
		return ac_list;
	}

	public static class TalletroListBean {

		private int id;
		private String className;

		public int getId() {
			return id;
		}
		public String getClassName() {
			return className;
		}
	}
}
