/*
 * Status code plus a flat list of areas; each area is an int id with a name and has no parent
 * reference.
 */
package com.example.bean;

import java.util.List;

/**
 * 省、市、区县列表的返回（address_Area）：结果码和地区列表。
 */
public class CityBean {

	private String repCode;
	private List<AreaBean> areaList;

	public String getRepCode() {
		return repCode;
	}

	public List<AreaBean> getAreaList() {
		return areaList;
	}

	public static class AreaBean {
		private int id;
		private String areaName;

		public int getId() {
			return id;
		}

		public String getAreaName() {
			return areaName;
		}
	}
}
