/*
 * Stand-in for the WeChat SDK's IWXAPI (a billing service, not rebuilt): only the members the app calls.
 * There is no WeChat app behind it, so no request is ever handed over and nothing is paid.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(PayReq req);
}
