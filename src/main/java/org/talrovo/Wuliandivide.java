/*
 * Mutable holder for one store record: int ids store_id and storeClass_id, a float pinfen, the
 * text fields saledescribe, juli, name and store_info_url, and a Picture. Each is read and written
 * through plain accessors that neither check nor convert values.
 */
package org.talrovo;

public class Wuliandivide {
	private int store_id;
	private int storeClass_id;
	/**
	 * Defaults to 0.0f until set.
	 */
	private float pinfen;
	private String saledescribe;
	/**
	 * Stored as text, so callers must parse it before comparing it as a number.
	 */
	private String juli;
	private String name;
	private Picture picture;
	private String store_info_url;
	public String getStore_info_url() {
		return store_info_url;
	}

	public void setStore_info_url(String store_info_url) {
		this.store_info_url = store_info_url;
	}
	
	public Picture getPicture() {
		return picture;
	}

	public void setPicture(Picture picture) {
		this.picture = picture;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getSaledescribe() {
		return saledescribe;
	}

	public void setSaledescribe(String saledescribe) {
		this.saledescribe = saledescribe;
	}
	
	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public float getPinfen() {
		return pinfen;
	}

	public void setPinfen(float pinfen) {
		this.pinfen = pinfen;
	}

	public int getStoreClass_id() {
		return storeClass_id;
	}

	public void setStoreClass_id(int storeClass_id) {
		this.storeClass_id = storeClass_id;
	}

	public int getStore_id() {
		return store_id;
	}

	public void setStore_id(int store_id) {
		this.store_id = store_id;
	}
	
}
