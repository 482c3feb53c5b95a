/*
 * Status code plus categories; OupinguojiActivity.getClassList reads these and pairs each one with
 * a local icon by position.
 */
package com.example.bean;

import java.util.List;

/**
 * 首页商品分类（index_class.htm）：分类名和分类 id。
 */
public class Shouyebean {

	private String repCode;
	private List<Goodsbean> list;

	public String getRepCode() {
		return repCode;
	}

	public List<Goodsbean> getList() {
		return list;
	}

	public static class Goodsbean {
		private String className;
		private int id;

		public String getClassName() {
			return className;
		}

		public int getId() {
			return id;
		}
	}
}
