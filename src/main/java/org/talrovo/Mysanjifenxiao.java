/*
 * Plain mutable holder of six String values, each reached through a getter and setter pair that
 * neither checks nor converts, so callers get back exactly the text, or null, that was set.
 */
package org.talrovo;

public class Mysanjifenxiao {
	/**
	 * Every field is null until its setter is called.
	 */
	private String jointade;
	private String totalmany;
	private String totalfan;
	private String nowjibie;
	private String xiajiname;
	private String mingxi;
	public String getXiajiname() {
		return xiajiname;
	}
	public void setXiajiname(String xiajiname) {
		this.xiajiname = xiajiname;
	}
	public String getTotalmany() {
		return totalmany;
	}
	public void setTotalmany(String totalmany) {
		this.totalmany = totalmany;
	}
	public String getTotalfan() {
		return totalfan;
	}
	public void setTotalfan(String totalfan) {
		this.totalfan = totalfan;
	}
	public String getNowjibie() {
		return nowjibie;
	}
	public void setNowjibie(String nowjibie) {
		this.nowjibie = nowjibie;
	}
	public String getJointade() {
		return jointade;
	}
	public void setJointade(String jointade) {
		this.jointade = jointade;
	}
	public String getMingxi() {
		return mingxi;
	}
	public void setMingxi(String mingxi) {
		this.mingxi = mingxi;
	}
	
}
