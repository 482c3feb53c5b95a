package com.jock.entity;

/**
 * 结算页的一组：店铺的id和名称。
 */
public class GroupInfo {

	private String id;
	private String name;

	public GroupInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
