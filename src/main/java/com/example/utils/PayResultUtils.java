package com.example.utils;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果：resultStatus（9000 为支付成功）和 result。
 */
public class PayResultUtils {

	private String resultStatus;
	private String result;

	public PayResultUtils(Map<String, String> rawResult) {
		if (rawResult != null) {
			resultStatus = rawResult.get("resultStatus");
			result = rawResult.get("result");
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
