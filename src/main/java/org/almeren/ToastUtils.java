/*
 * Static helpers that build a Toast with the given text and show it at once; the two differ only
 * in display duration, short or long.
 */
package org.almeren;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * 短时间显示Toast
	 * 
	 *            上下文对象
	 *            要显示的字符串
	 */
	public static void showShortToast(Context mContext, String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 长时间显示Toast
	 * 
	 *            上下文对象
	 *            要显示的字符串
	 */
	public static void showLongToast(Context mContext, String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
	}
}
