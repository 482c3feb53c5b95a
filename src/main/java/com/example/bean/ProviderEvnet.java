/*
 * Holds a name and an id, both strings, fixed at construction with no setters.
 */
package com.example.bean;

/**
 * 选中省份后经 EventBus 发出的事件：名称和地区 id。
 */
public class ProviderEvnet {

	private String msg;
	private String id;

	public ProviderEvnet(String msg, String id) {
		this.msg = msg;
		this.id = id;
	}

	public String getMsg() {
		return msg;
	}

	public String getId() {
		return id;
	}
}
