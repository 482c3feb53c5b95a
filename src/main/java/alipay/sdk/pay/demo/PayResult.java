/*
 * Splits the semicolon-separated payment string and keeps the resultStatus and result values; both
 * stay null on empty input.
 */
package alipay.sdk.pay.demo;

import android.text.TextUtils;

/**
 * 支付宝同步返回的结果：把 "resultStatus={9000};memo={..};result={..}" 取出状态码和结果。
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		// The memo part and any unknown part are ignored.
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	/** "key={value}" 里大括号中的值 */
	private String getValue(String content, String key) {
		// For "resultStatus={9000}" the 14-character prefix and the last "}" at index 18 leave
		// "9000".
		String prefix = key + "={";
		return content.substring(prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
