package com.normerex.nicehair.utils;

import android.content.Context;

/**
 * 屏幕单位换算：dp 转成本机的像素。
 */
public class LPhone {

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
