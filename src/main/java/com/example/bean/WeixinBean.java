/*
 * The payment fields sit under a nested xml object: app id, partner id, prepay id, nonce,
 * timestamp and signature, all strings, as a WeChat Pay client request takes them.
 */
package com.example.bean;

/**
 * 微信支付参数的返回（order_pay_view，payType=weixin）。
 */
public class WeixinBean {

	private String repCode;
	private XmlBean xml;

	public String getRepCode() {
		return repCode;
	}

	public XmlBean getXml() {
		return xml;
	}

	public static class XmlBean {
		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		/**
		 * The signature covers the other fields, so none may be altered before use.
		 */
		private String sign;

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getSign() {
			return sign;
		}
	}
}
