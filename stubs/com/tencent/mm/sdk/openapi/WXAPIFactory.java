/*
 * Stand-in for the WeChat SDK's WXAPIFactory (a billing service, not rebuilt): the IWXAPI it makes accepts an app id
 * and hands no request to WeChat (there is none), so sendReq answers false and nothing is paid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return id != null;
			}

			public boolean sendReq(PayReq req) {
				return false;
			}
		};
	}
}
