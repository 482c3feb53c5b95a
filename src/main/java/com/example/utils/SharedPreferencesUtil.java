package com.example.utils;

import android.content.Context;

/**
 * 保存在 SharedPreferences（文件 config）里的字符串设置。
 */
public class SharedPreferencesUtil {

	private static final String NAME = "config";

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void saveString(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
