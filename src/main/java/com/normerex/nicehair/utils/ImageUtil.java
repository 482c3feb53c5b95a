package com.normerex.nicehair.utils;

import android.graphics.Bitmap;

/**
 * 图片工具：把图片缩放到给定的宽高（像素）。
 */
public class ImageUtil {

	public static Bitmap resizeBitmap(int width, int height, Bitmap bitmap) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
