package com.jock.entity;

/**
 * 结算页的一件商品：名称、图片、描述、单价和数量。
 */
public class ProductInfo {

	private String id;
	private String name;
	private String imageUrl;
	private String desc;
	private double price;
	private int count;

	public ProductInfo(String id, String name, String imageUrl, String desc, double price, int count) {
		this.id = id;
		this.name = name;
		this.imageUrl = imageUrl;
		this.desc = desc;
		this.price = price;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public double getPrice() {
		return price;
	}

	public int getCount() {
		return count;
	}
}
