/*
 * Stand-in for the iFlytek speech SDK (a device and a vendor service, not served): the app only asks it to
 * initialise with its appid; there is no engine behind it.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
