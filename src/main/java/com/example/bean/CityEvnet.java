package com.example.bean;

/**
 * 选中城市后经 EventBus 发出的事件：名称和地区 id。
 */
public class CityEvnet {

	private String msg;
	private String id;

	public CityEvnet(String msg, String id) {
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
