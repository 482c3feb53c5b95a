/*
 * Holds the WeChat app id, merchant number and API key for payments.
 */
package com.example.ouping.wxapi;

public class WConstants {
	// 微信appid
	public static String APP_ID = "YOUR_WECHAT_APP_ID";
	// 财付通商户号
	public static final String MCH_ID = "";
	// 密钥
	public static final String API_KEY = "";
}
