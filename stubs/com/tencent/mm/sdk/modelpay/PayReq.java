/*
 * Stand-in for the WeChat SDK's PayReq (a billing service, not rebuilt): the payment request's fields that the
 * app fills in.
 */
package com.tencent.mm.sdk.modelpay;

public class PayReq {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
