/*
 * Shows the signed-in user's profile as a list and lets the user change avatar, sex, real name,
 * password, phone and bank card. onCreate either shows a list passed in the intent or, when none
 * came, fetches the profile with requestUserInfo, whose callback rebuilds the list in processJson
 * and redraws through initView. The sex and avatar pop-ups share one click listener, itemsOnClick.
 * A sex change posts an encrypted request and refreshes on success. An avatar change goes from
 * camera or gallery to the system cropper, then is uploaded and saved locally in onActivityResult.
 * Leaving by back key, return icon or logout restarts MainActivity with "backnum" set to "1".
 */
package org.fenrator;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.UserInfoBean;
import com.example.http.NetUtil;
import com.example.ouping.AddAccountActivity;
import com.example.ouping.MainActivity;
import com.example.ouping.R;
import com.example.ouping.RechangeActivity;
import com.example.utils.BitmapUtils;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.RoundBitmap;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalInfo extends Activity implements OnClickListener {
	/**
	 * Created only when list row 1 is tapped; processJsons dismisses it after a successful sex
	 * change.
	 */
	private SexPopwindow sexPopupWindow;
	private String json;
	private TextView tv_title;
	private String result;
	private String resMsg;
	private String userName;
	/**
	 * Profile values by position when built by processJson: 0 photo, 1 true name, 2 sex label, 3
	 * user name, 4 password, 5 phone, 6 card number. setListener reads indices 4, 5 and 6.
	 */
	private ArrayList<String> list;
	private String name;
	private String photo;
	private String trueName;
	private int vipGrade;
	private String password;
	private int sex;
	private String telephone;
	private String card_No;
	private String passwordN;
	private ListView lv_personalinfo;
	private ImageView iv_personalinfo_pic;
	private Button btn_personalinfo_out;
	private ImageView iv_personal_touxiang;
	private MyPersonalInfoAdapter adapter;
	/**
	 * Absolute folder where setPicToView saves the avatar and logout deletes it; path1 is instead
	 * joined to the external storage root in initView to read it back.
	 */
	private static String path = "/sdcard/myHead/";// sd路径
	private static String path1 = "/myHead/";// sd路径
	private Bitmap bt;
	/**
	 * Holds the result of the last deleteDirectory call.
	 */
	private boolean flag;
	private ImageView iv_return;
	private PhotoPopwindow photoPopwindow;// 自定义的头像编辑弹出框

	// 修改头像和性别
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_take_pai:
				// 拍照
				Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				takeIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "head.jpg")));
				startActivityForResult(takeIntent, 2);

				break;
			case R.id.btn_pick_choose:
				// 相册选择图片
				Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
				pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(pickIntent, 1);
				break;
			case R.id.btn_take_man:
				// 选择男

				Map<String, String> map = new HashMap<String, String>();
				map.put("userName", userName);
				map.put("sex", "0");
				String sortMap = SortUtils.sortMap(map);

				String dataEnc = "";
				try {
					dataEnc = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");

					NetUtil.getDate(URL.Url + "edit_userSex.htm", dataEnc, new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response arg0, int arg1) throws Exception {
							byte[] bytes = arg0.body().bytes();
							String json = new String(bytes);
							return json;
						}

						// Network failures are ignored, so the pop-up stays open and nothing is
						// shown.
						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {
						}

						@Override
						public void onResponse(String arg0, int arg1) {
							processJsons(arg0);
						}

					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.btn_pick_woman:
				// 选择女

				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("userName", userName);
				map1.put("sex", "1");
				String sortMap1 = SortUtils.sortMap(map1);

				String dataEnc1 = "";
				try {
					dataEnc1 = DES3Util.encode(sortMap1, "PLACEHOLDER_DES3_KEY_24B");

					NetUtil.getDate(URL.Url + "edit_userSex.htm", dataEnc1, new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response arg0, int arg1) throws Exception {
							byte[] bytes = arg0.body().bytes();
							String json = new String(bytes);
							return json;
						}

						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {
						}

						@Override
						public void onResponse(String arg0, int arg1) {
							processJsons(arg0);
						}

					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Response code from the last processJsons or processJsonPic call.
	 */
	private String repCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when nobody is logged in, since logout stores null under "username"; this picks the
		// branch below.
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		// 获取传入的个人信息列表
		list = getIntent().getStringArrayListExtra("list");
		name = getIntent().getStringExtra("name");
		// With a list from the caller the screen is drawn at once. With only a stored user name,
		// only the list view is bound so taps work, and initView runs later from requestUserInfo's
		// callback. With neither, a toast is shown and no layout is set.
		if (list != null) {
			setContentView(R.layout.activity_personalcenter_info);
			initView();
			setListener();
		} else if (userName != null) {
			// 个人中心进来时不带个人信息：先向服务器取，取到后显示
			setContentView(R.layout.activity_personalcenter_info);
			lv_personalinfo = (ListView) this.findViewById(R.id.lv_personalinfo);
			setListener();
			requestUserInfo();
		} else {
			ToastUtils.showShortToast(getApplicationContext(), "网络异常，请稍后重试");
		}
	}

	private void setListener() {
		// 给listview的条目添加点击监听
		lv_personalinfo.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Rows are chosen by id. Row 2 (user name) does nothing. Rows 0, 3, 4 and 5 start
				// an editor screen and finish this one. For example, tapping row 4 passes
				// list.get(5), the phone, as "oldPhone".
				switch ((int) arg3) {
				case 0:
					// 实名认证
					Intent intent0 = new Intent(getApplicationContext(), RechangeActivity.class);
					intent0.putExtra("keyword", "name");

					startActivity(intent0);
					finish();
					break;
				case 1:
					// 性别
					sexPopupWindow = new SexPopwindow(PersonalInfo.this, itemsOnClick);
					sexPopupWindow.showAtLocation((View) PersonalInfo.this.findViewById(R.id.ll_v),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					break;
				case 3:
					// 修改密码
					Intent intent3 = new Intent(getApplicationContext(), RechangeActivity.class);
					intent3.putExtra("keyword", "password");
					intent3.putExtra("password", list.get(4));

					startActivity(intent3);
					finish();
					break;
				case 4:
					// 修改手机号
					Intent intent4 = new Intent(getApplicationContext(), RechangeActivity.class);

					intent4.putExtra("keyword", "callnumber");
					intent4.putExtra("oldPhone", list.get(5));
					startActivity(intent4);
					finish();
					break;
				case 5:
					// 更换银行卡
					Intent intent5 = new Intent(getApplicationContext(), AddAccountActivity.class);
					// The bank-card screen gets the card number (index 6), the phone (index 5) and
					// target "1".
					intent5.putExtra("card_No", list.get(6));
					intent5.putExtra("target", "1");
					intent5.putExtra("phone", list.get(5));
					startActivity(intent5);
					finish();
					break;

				default:
					break;
				}

			}
		});
	}

	private void initView() {
		lv_personalinfo = (ListView) this.findViewById(R.id.lv_personalinfo);
		iv_personalinfo_pic = (ImageView) this.findViewById(R.id.iv_personalinfo_pic);
		btn_personalinfo_out = (Button) this.findViewById(R.id.btn_personalinfo_out);
		iv_personal_touxiang = (ImageView) this.findViewById(R.id.iv_personal_touxiang);
		bt = BitmapFactory.decodeFile(path + "head.jpg");
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title.setText("个人信息");
		// 显示listview
		if (adapter == null) {
			adapter = new MyPersonalInfoAdapter(list);
			lv_personalinfo.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// 读取本地保存的头像
		File ff = Environment.getExternalStorageDirectory();
		// Reads external root + "/myHead/head.jpg". If the file is missing or can't be decoded,
		// decodeFile returns null and the default drawable is shown.
		Bitmap bt1 = BitmapFactory.decodeFile(ff + path1 + "head.jpg");
		if (bt1 != null) {
			// 得到圆形的图片
			Bitmap bitmap = RoundBitmap.toRoundBitmap(bt1); // 转换成圆形

			iv_personal_touxiang.setImageBitmap(bitmap);

		} else {
			iv_personal_touxiang.setBackgroundResource(R.drawable.anine);
		}

		// Taps on these three views are handled by onClick below.
		iv_personal_touxiang.setOnClickListener(this);
		// 返回
		iv_return.setOnClickListener(this);
		// 退出登录
		btn_personalinfo_out.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_personal_touxiang:
			// 实例化popWindow
			photoPopwindow = new PhotoPopwindow(this, itemsOnClick);
			// 显示popWindow
			photoPopwindow.showAtLocation((View) this.findViewById(R.id.ll_v), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		case R.id.btn_personalinfo_out:
			// 退出登录
			SharedPreferencesUtil.saveString(getApplicationContext(), "username", null);
			SharedPreferencesUtil.saveString(getApplicationContext(), "token", null);
			deleteDirectory(path + "head.jpg");

			Intent intent = new Intent(this, MainActivity.class);
			SharedPreferencesUtil.saveString(getApplicationContext(), "backnum", "1");
			startActivity(intent);
			finish();
			break;
		case R.id.iv_return:
			Intent intent1 = new Intent(this, MainActivity.class);
			SharedPreferencesUtil.saveString(getApplicationContext(), "backnum", "1");
			startActivity(intent1);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Deletes only a regular file at sPath, never a folder. Returns true when the path was an
	 * existing file, whatever delete() itself reports.
	 */
	public boolean deleteDirectory(String sPath) {// 删除图片
		flag = false;
		File dirFile = new File(sPath);
		// 仅当路径是已存在的文件时删除
		if (dirFile.isFile() && dirFile.exists()) {
			dirFile.delete();
			flag = true;
		}
		return flag;
	}

	// 解析json
	private void processJsons(String json) {
		EditInfoBean editInfoBean = JsonUtil.json2Bean(json, EditInfoBean.class);
		repCode = editInfoBean.getRepCode();
		// Only "000000" counts as success. Any other code, or null, shows nothing and leaves the
		// pop-up open.
		if (repCode != null && repCode.equals("000000")) {
			ToastUtils.showShortToast(getApplicationContext(), "修改成功");
			// Re-reads the profile so the sex label is redrawn.
			requestUserInfo();
			sexPopupWindow.dismiss();
		}
	}

	/**
	 * Same handling as processJsons, but for the avatar upload reply, and it closes the photo
	 * pop-up.
	 */
	private void processJsonPic(String json) {
		EditInfoBean editInfoBean = JsonUtil.json2Bean(json, EditInfoBean.class);
		repCode = editInfoBean.getRepCode();
		if (repCode != null && repCode.equals("000000")) {
			ToastUtils.showShortToast(getApplicationContext(), "修改成功");
			requestUserInfo();
			photoPopwindow.dismiss();
		}
	}

	/**
	 * Posts the encrypted user name to userCenter_userInfo.htm. On reply, processJson rebuilds
	 * list, adapter is cleared and initView binds every view again. Encoding exceptions are only
	 * printed and network errors are ignored.
	 */
	private void requestUserInfo() {
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", userName);
			String sortMap = SortUtils.sortMap(map);

			String dataEnc = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");

			NetUtil.getDate(URL.Url + "userCenter_userInfo.htm", dataEnc, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response arg0, int arg1) throws Exception {
					byte[] bytes = arg0.body().bytes();
					String json = new String(bytes);
					return json;
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}

				@Override
				public void onResponse(String arg0, int arg1) {
					processJson(arg0);
					adapter = null;
					initView();
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 解析json
	private void processJson(String json) {
		UserInfoBean userInfoBean = JsonUtil.json2Bean(json, UserInfoBean.class);
		String result = userInfoBean.getRepCode();
		resMsg = userInfoBean.getResult();
		if ("000000".equals(result)) {
			photo = userInfoBean.getUser().getPhoto();
			trueName = userInfoBean.getUser().getTrueName();
			vipGrade = userInfoBean.getUser().getVip_grade();
			passwordN = userInfoBean.getUser().getPassword();
			sex = userInfoBean.getUser().getSex();
			telephone = userInfoBean.getUser().getMobile();
			card_No = userInfoBean.getUser().getCard_No();
			list = new ArrayList<String>();
			list.add(photo);
			list.add(trueName);
			if (sex == 0) {
				list.add("先生");
			} else {
				list.add("女士");
			}
			list.add(userName);
			list.add(passwordN);
			list.add(telephone);
			list.add(card_No);
		}

	}

	// 处理从调用的其他应用程序返回的数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 1 is the gallery and 2 is the camera, and both go on to cropPhoto; 3 is
		// the crop result.
		switch (requestCode) {
		case 1:
			// 相册选图
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				cropPhoto(uri);
			}
			break;
		case 2:
			// 拍照选图
			if (resultCode == RESULT_OK) {
				// 读取拍照保存的图片
				File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
				Uri uri = Uri.fromFile(temp);
				cropPhoto(uri);
			}
			break;
		case 3:
			// 设置头像
			if (data != null) {
				Bundle extras = data.getExtras();
				head = extras.getParcelable("data");
				if (head != null) {
					Bitmap toRoundBitmap = RoundBitmap.toRoundBitmap(head);
					// 转换bitmap成字符串
					String s = BitmapUtils.bitmapToBase64(head);
					sendWeb(s);
					// 保存头像到本地
					setPicToView(head);
					iv_personal_touxiang.setImageBitmap(toRoundBitmap);
					photoPopwindow.dismiss();
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	private Bitmap head;// 头像Bitmap

	/**
	 * Posts the user name and the Base64 image to edit_account_uploadImage.htm. A successful reply
	 * is handled by processJsonPic.
	 */
	private void sendWeb(String s) {
		// 上传头像
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("imgBase", s);
		String sortMap = SortUtils.sortMap(map);

		String dataEnc = "";
		try {
			dataEnc = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");

			NetUtil.getDate(URL.Url + "edit_account_uploadImage.htm", dataEnc, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response arg0, int arg1) throws Exception {
					byte[] bytes = arg0.body().bytes();
					String json = new String(bytes);
					return json;
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}

				@Override
				public void onResponse(String arg0, int arg1) {
					processJsonPic(arg0);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	};

	// 调用 系统自带裁剪
	public void cropPhoto(Uri uri) {
		// 获取系统裁剪图片的Intent
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250); // 输出图片大小
		intent.putExtra("outputY", 250);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Writes the bitmap as JPEG at quality 100 to /sdcard/myHead/head.jpg, creating the folder
	 * first. Nothing is written when external storage isn't mounted.
	 */
	private void setPicToView(Bitmap mBitmap) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream b = null;
		File file = new File(path);
		file.mkdirs();// 创建文件夹
		String fileName = path + "head.jpg";// 图片名字
		try {
			b = new FileOutputStream(fileName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回上一界面
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent1 = new Intent(this, MainActivity.class);
			SharedPreferencesUtil.saveString(getApplicationContext(), "backnum", "1");
			startActivity(intent1);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
