/*
 * Mutable holder for one product's int id, two double prices, two int counts, a Picture, a
 * description and a time string, each reached through a getter and setter pair with no validation.
 * Numbers start at zero and references at null until set.
 */
package org.talrovo;

public class Product {
	private int id;
	/**
	 * price and sortprice are separate fields; setting one leaves the other unchanged.
	 */
	private double price;
	private int salenumber;
	private int personnumber;
	private Picture picture;
	private String pudescribe;
	/**
	 * Kept as plain text; no date parsing happens here.
	 */
	private String time;
	private double sortprice;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getSalenumber() {
		return salenumber;
	}

	public void setSalenumber(int salenumber) {
		this.salenumber = salenumber;
	}

	public int getPersonnumber() {
		return personnumber;
	}

	public void setPersonnumber(int personnumber) {
		this.personnumber = personnumber;
	}

	public Picture getPicture() {
		return picture;
	}

	public void setPicture(Picture picture) {
		this.picture = picture;
	}

	public String getPudescribe() {
		return pudescribe;
	}

	public void setPudescribe(String pudescribe) {
		this.pudescribe = pudescribe;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getSortprice() {
		return sortprice;
	}

	public void setSortprice(double sortprice) {
		this.sortprice = sortprice;
	}

	
}
