/*
 * Holds one row of the user's sales record as four plain strings with getters and setters: product
 * name, sale time, amount and state. Nothing is parsed or checked, so each value stays exactly as
 * it was set.
 */
package org.talrovo;

/**
 * 我的销售记录的一行：产品名称、出售时间、金额、状态。
 */
public class Mysale {

	private String salename;
	private String saledate;
	private String salemany;
	private String salestate;

	public String getSalename() {
		return salename;
	}

	public void setSalename(String salename) {
		this.salename = salename;
	}

	public String getSaledate() {
		return saledate;
	}

	public void setSaledate(String saledate) {
		this.saledate = saledate;
	}

	public String getSalemany() {
		return salemany;
	}

	public void setSalemany(String salemany) {
		this.salemany = salemany;
	}

	public String getSalestate() {
		return salestate;
	}

	public void setSalestate(String salestate) {
		this.salestate = salestate;
	}
}
