/*
 * Stand-in for xUtils 2's BitmapUtils (not served by any registry): display(ImageView, url) fetches the image over
 * HTTP on a worker thread, decodes it and sets it on the view on the main thread. Only the members the app calls.
 */
package com.lidroid.xutils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class BitmapUtils {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String uri) {
		if (view == null || uri == null || !uri.startsWith("http")) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
					InputStream in = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					MAIN.post(new Runnable() {
						public void run() {
							if (bitmap != null) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// 图片取不到时保持原样
				}
			}
		}).start();
	}
}
