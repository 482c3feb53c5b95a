package com.example.utils;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 全局共用一个 xUtils BitmapUtils，用来加载网络图片。
 */
public class BitmapHelp {

	private static BitmapUtils bitmapUtils;

	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext.getApplicationContext());
		}
		return bitmapUtils;
	}
}
