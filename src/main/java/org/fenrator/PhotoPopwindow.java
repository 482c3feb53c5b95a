/*
 * Bottom pop-up for the avatar offering camera, gallery or cancel. The two picture buttons forward
 * to the caller's listener, which tells them apart by view id. Cancel, and any touch released
 * above the panel, dismiss the window here without reaching the caller. The caller decides where
 * it appears via showAtLocation.
 */
package org.fenrator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.ouping.R;

/**
 * 自定义的popwindow
 * 
 */
@SuppressLint("InflateParams")
public class PhotoPopwindow extends PopupWindow {

	private Button btn_take_pai;
	private Button btn_pick_photo;
	private View mPhotoView;
	private Button btn_pic_cancel;

	public PhotoPopwindow(Activity context, OnClickListener itemsOnClick) {
		super();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mPhotoView = inflater.inflate(R.layout.photo_popwindow, null);
		// 拍摄照片
		btn_take_pai = (Button) mPhotoView.findViewById(R.id.btn_take_pai);
		// 相册中选择
		btn_pick_photo = (Button) mPhotoView.findViewById(R.id.btn_pick_choose);
		// 取消
		btn_pic_cancel = (Button) mPhotoView.findViewById(R.id.btn_pic_cancel);
		// Cancel is handled locally and never reaches the caller's listener.
		btn_pic_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_take_pai.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(mPhotoView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.take_sex_anim);
		// 必须设置一个背景否则触摸无效
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// mPhotoView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mPhotoView.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Finger y is compared with pop_layout's top edge in mPhotoView's coordinates. A
				// release above that edge, e.g. y 120 against top 400, dismisses the window.
				// Returning true consumes every touch on this view.
				int height = mPhotoView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

}
