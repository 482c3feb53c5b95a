/*
 * Plain menu entry with setters, so callers can fill it directly instead of getting it from a
 * parsed reply.
 */
package com.example.bean;

/**
 * 左侧分类菜单的一项：分类名和分类 id。
 */
public class CategoryMenu {

	private String category;
	private int categoryid;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public int getCategoryid() {
		return categoryid;
	}

	public void setCategoryid(int categoryid) {
		this.categoryid = categoryid;
	}
}
