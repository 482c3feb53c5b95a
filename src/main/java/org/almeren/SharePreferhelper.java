package org.almeren;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 搜索历史等小段文字存放在 SharedPreferences（文件 saosuo）里。
 */
public class SharePreferhelper {

	private static SharedPreferences pref(Context context) {
		return context.getSharedPreferences("saosuo", Context.MODE_PRIVATE);
	}

	public static String getDataFromPref(Context context, String key, String defValue) {
		return pref(context).getString(key, defValue);
	}

	public static void setDataToPref(Context context, String key, String value) {
		pref(context).edit().putString(key, value).commit();
	}

	public static void deleteDataToPref(Context context, String key) {
		pref(context).edit().remove(key).commit();
	}
}
