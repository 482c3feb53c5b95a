/*
 * Carries an update's version, name and download address; it has setters only.
 */
package talletro;

/**
 * 版本更新信息：XMLPaser 从 <update> 元素读出的版本号、名称和下载地址。
 */
public class Update {

	private String version;
	private String name;
	private String url;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
