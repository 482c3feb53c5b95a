/*
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt): there is no wallet behind it, so every
 * payment comes back unpaid, resultStatus 6001 (the payer cancelled), in the two forms that the SDK answers in.
 */
package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;

import android.app.Activity;

public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("memo", "用户中途取消");
		result.put("result", "");
		return result;
	}
}
