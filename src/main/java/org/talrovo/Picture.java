/*
 * Describes a picture entry by a title plus either a local drawable resource id or an image
 * address string. The id can only be given through the two-argument constructor, and the address
 * is set later; the no-argument constructor leaves imageid at 0.
 */
package org.talrovo;

/**
 * 图片条目：标题，本地图片资源 id，或网络图片地址。
 */
public class Picture {

	private String title;
	private int imageid;
	private String imagestringid;

	public Picture() {
	}

	public Picture(String title, int imageid) {
		this.title = title;
		this.imageid = imageid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getImageid() {
		return imageid;
	}

	public String getImagestringid() {
		return imagestringid;
	}

	public void setImagestringid(String imagestringid) {
		this.imagestringid = imagestringid;
	}
}
