package org.almeren;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.normerex.nicehair.utils.ImageUtil;
import com.normerex.nicehair.utils.LPhone;

public class Imagecompress {
	private Context context;
	private float mDpWidth=120,mDpHeight=120;

	/**
	 * Decodes drawable resource adress and returns it resized to 120 by 120 dp, converted to pixels
	 * for this screen.
	 */
	public Bitmap showZoomImage(Context context,int adress){
		this.context=context;
		Resources res = context.getResources();
		Bitmap bm = BitmapFactory.decodeResource(res, adress);
		int width = LPhone.dp2px(context, mDpWidth);
		int height = LPhone.dp2px(context, mDpHeight);
		// decodeResource returns null when the resource cannot be decoded; resizing is then
		// skipped and null is returned.
		if (bm != null) {
			return ImageUtil.resizeBitmap(width, height, bm);
		}
		return null;
	}
}
