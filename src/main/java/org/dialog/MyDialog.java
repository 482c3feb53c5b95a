package org.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.example.ouping.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 选择头像的对话框：拍照（请求码 74）或从相册选取（请求码 47），结果回到宿主 Activity；
 * savePhoto 把拍到的照片存到本地并返回文件。
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	private Context context;

	public MyDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_photo);
		findViewById(R.id.btn_take_pai).setOnClickListener(this);
		findViewById(R.id.btn_pick_choose).setOnClickListener(this);
		findViewById(R.id.btn_pic_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_pai:
			((Activity) context).startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 74);
			break;
		case R.id.btn_pick_choose:
			Intent pick = new Intent(Intent.ACTION_PICK, null);
			pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			((Activity) context).startActivityForResult(pick, 47);
			break;
		default:
			break;
		}
		dismiss();
	}

	public File savePhoto(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "myPhoto");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
