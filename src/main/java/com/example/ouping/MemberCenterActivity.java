/*
 * Shows the member center screen and picks one of two layouts in onCreate, depending on whether a
 * username is stored in shared preferences. When logged in, it sorts and DES3-encodes the username
 * into a request and fetches the user info. processJson then fills the fields and views and starts
 * an avatar download into external storage, where onStart looks for it on later starts. When
 * logged out, each entry except the phone number opens login or registration and closes this
 * screen. Taps on the logged-in layout go through onClick, and the back key returns to
 * MainActivity.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bean.MyCollectBean;
import com.example.bean.UserInfoBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.RoundBitmap;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.fenrator.PersonalInfo;

/**
 * @Description:个人中心界面，登录成功与未登录的界面
 */
public class MemberCenterActivity extends Activity implements View.OnClickListener {

	private TextView tv_register;//注册
	private TextView tv_login;//登录
	private TextView tv_user_menoy;//可用金额
	private TextView tv_center_bug_vip;//购买会员
	private Button btn_failed_usercenter_address;//收货地址
	private Button btn_failed_usercenter_shoucang;//收藏
	private Button btn_failed_usercenter_coupon;//优惠劵
	private TextView tv_my_sanji;
	private TextView tv_my_yanglao;
	private TextView tv_my_dengji;
	private TextView tv_my_ka;
	private TextView tv_usercenter_yaolao;
	private TextView tv_call1;//客服电话
	private TextView tv_fanli_money;//待返利金额


	//登录成功后的控件
	private TextView tv_center_name;
	private TextView tv_center_vipgrade;
	private ImageView iv_centersuc_user;
	private LinearLayout ll_centersuc_user;
	private Button btn_centersuc_address;
	private Button btn_centersuc_collection;
	private Button btn_centersuc_coupon;
	private LinearLayout btn_centersuc_membermain;
	private LinearLayout btn_centersuc_buymember;
	private TextView tv_ouping_dingdan;
	private TextView tv_ouping_lifedingdan;
	private Button btn_tixian_money;
	private TextView tv_sanjifanli;
	private TextView tv_call_phone;//客服电话
	//请求网络返回的结果
	private String userName;
	/**
	 * Profile values below are written only by processJson on a success reply and stay at their
	 * defaults (null or zero) until then, even though listeners are already attached.
	 */
	private int vipGrade;
	private String result;
	private String trueName;
	private String photo;
	/**
	 * Positional list handed to PersonalInfo; its order is set in processJson and carries no keys.
	 */
	private ArrayList<String> list;
	private String useName;
	private String passwordN;
	private String telephone;
	private String resMsg;
	private double availableBalance;
	private double rebate_amount;
	private int sex;
	private String encode;
	private String json;
	private String card_No;
	/**
	 * Directory under external storage shared by onStart (read) and downLoadPic (write); both
	 * append "head.jpg".
	 */
	private static String path = "/myHead/";
	/**
	 * Set by processJsonCollect and read in the collection callback; both are replaced on every
	 * collection tap.
	 */
	private List<MyCollectBean.GoodsListBean> goods_list;
	private String repCodeColle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取sharepreference里面的用户名，如果有的话，说明已经登录过
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		// The layout chosen here decides which view fields get bound; the other group stays null,
		// so each init method must be paired with its matching listener method.
		if (userName != null) {
			setContentView(R.layout.activity_usercenter_loginsuccess);
			initViewSuccess(); //初始化登录后的控件
			setLoginedListener(); //请求用户信息并设置监听器
		} else {  //如果没有登录过，则说第一次进来的
			setContentView(R.layout.activity_usercenter);
			initView();
			setListener();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Reads the avatar cached by downLoadPic; decodeFile returns null when the file is
			// absent, which selects the bundled placeholder. Running on each start lets a freshly
			// downloaded image appear after returning to this screen.
			File filesDir = Environment.getExternalStorageDirectory();
			// 先判断本地有没有该图片
			Bitmap bitmap = BitmapFactory.decodeFile(filesDir + path + "head.jpg");
			if (bitmap != null) {
				Bitmap bitmap1 = RoundBitmap.toRoundBitmap(bitmap);
				iv_centersuc_user.setImageBitmap(bitmap1);
			} else {
				iv_centersuc_user.setImageResource(R.drawable.icon_image_children);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initView() {
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_login = (TextView) findViewById(R.id.tv_login);
		btn_failed_usercenter_address = (Button) findViewById(R.id.btn_failed_usercenter_address);
		btn_failed_usercenter_shoucang = (Button) findViewById(R.id.btn_failed_usercenter_shoucang);
		btn_failed_usercenter_coupon = (Button) findViewById(R.id.btn_failed_usercenter_coupon);
		tv_my_sanji = (TextView) findViewById(R.id.tv_my_sanji);
		tv_my_yanglao = (TextView) findViewById(R.id.tv_my_yanglao);
		tv_my_dengji = (TextView) findViewById(R.id.tv_my_dengji);
		tv_call1 = (TextView) findViewById(R.id.tv_call1);
		// Only reached when no username is stored, so the map holds a null value; the encoding
		// steps mirror setLoginedListener.
		try {
			// 获取请求网络所需要的RepData
			Map<String, String> map = new HashMap<>();
			map.put("userName", userName);
			String sortMap = SortUtils.sortMap(map);
			encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViewSuccess() {
		tv_center_name = (TextView) findViewById(R.id.tv_center_name);
		tv_center_vipgrade = (TextView) findViewById(R.id.tv_center_vipgrade);
		iv_centersuc_user = (ImageView) findViewById(R.id.iv_centersuc_user);
		ll_centersuc_user = (LinearLayout) findViewById(R.id.ll_centersuc_user);
		btn_centersuc_collection = (Button) findViewById(R.id.btn_centersuc_collection);
		btn_centersuc_coupon = (Button) findViewById(R.id.btn_centersuc_coupon);
		btn_centersuc_buymember = (LinearLayout) findViewById(R.id.btn_centersuc_buymember);
		tv_center_bug_vip = (TextView) findViewById(R.id.tv_center_bug_vip);

		btn_centersuc_address = (Button) findViewById(R.id.btn_centersuc_address);
		tv_ouping_dingdan = (TextView) findViewById(R.id.tv_ouping_dingdan);
		tv_ouping_lifedingdan = (TextView) findViewById(R.id.tv_ouping_lifedingdan);
		tv_fanli_money = (TextView) findViewById(R.id.tv_fanli_money);
		tv_user_menoy = (TextView) findViewById(R.id.tv_user_menoy);
		btn_tixian_money = (Button) findViewById(R.id.btn_tixian_money);
		tv_usercenter_yaolao = (TextView) findViewById(R.id.tv_usercenter_yaolao);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
		tv_sanjifanli = (TextView) findViewById(R.id.tv_sanjifanli);
	}

	private void setLoginedListener() {


		try {
			// 获取请求网络所需要的RepData
			Map<String, String> map = new HashMap<>();
			map.put("userName", userName);
			String sortMap = SortUtils.sortMap(map);
			encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "userCenter_userInfo.htm", encode, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int id) throws Exception {
					byte[] bytes = response.body().bytes();
					// Body bytes become a String with the platform default charset.
					String json = new String(bytes);
					return json;
				}

				@Override
				public void onResponse(String response, int id) {
					processJson(response);
					// On the success code, a null value is saved under the request URL key,
					// clearing whatever was stored there.
					if (result != null) {
						if (result.equals("000000")) {
							SharedPreferencesUtil.saveString(getApplicationContext(), URL.Url + "userCenter_userInfo.htm", null);
						}
					}

				}

				// Network failure is ignored, leaving the name, grade and amounts at their layout
				// defaults.
				@Override
				public void onError(Call call, Exception e, int id) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}


		//调用头像，设置监听器
		ll_centersuc_user.setOnClickListener(this);
		tv_ouping_dingdan.setOnClickListener(this);
		tv_ouping_lifedingdan.setOnClickListener(this);
		btn_centersuc_collection.setOnClickListener(this);
		btn_centersuc_coupon.setOnClickListener(this);
		tv_center_bug_vip.setOnClickListener(this);
		btn_centersuc_address.setOnClickListener(this);
		btn_tixian_money.setOnClickListener(this);
		tv_usercenter_yaolao.setOnClickListener(this);
		tv_sanjifanli.setOnClickListener(this);
		tv_call_phone.setOnClickListener(this);
	}

	private void setListener() {
		// Register and login open their screens and finish this one, so coming back re-runs
		// onCreate and re-checks the stored username.
		tv_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemberCenterActivity.this, RegisterActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemberCenterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		// Without a login, each feature button below redirects to LoginActivity instead of its
		// feature.
		btn_failed_usercenter_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemberCenterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		btn_failed_usercenter_coupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemberCenterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		btn_failed_usercenter_shoucang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MemberCenterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tv_my_sanji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MemberCenterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tv_my_yanglao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MemberCenterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tv_my_dengji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MemberCenterActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tv_call1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number dialed is whatever text the view currently shows.
				String trim = tv_call1.getText().toString().trim();
				call(Intent.ACTION_DIAL, trim);
			}
		});

	}


	/**
	 * 解析用户信息json
	 *
	 * @param json2
	 */
	private void processJson(String json2) {
		UserInfoBean bean = JsonUtil.json2Bean(json2, UserInfoBean.class);
		// Reply code and message are stored before the success check, so the caller can test
		// result even when the reply is a failure.
		result = bean.getRepCode();
		resMsg = bean.getResult();
		//如果返回为成功
		if ("000000".equals(result)) {
			photo = bean.getUser().getPhoto();
			trueName = bean.getUser().getTrueName();
			vipGrade = bean.getUser().getVip_grade();
			passwordN = bean.getUser().getPassword();
			sex = bean.getUser().getSex();
			telephone = bean.getUser().getMobile();
			card_No = bean.getUser().getCard_No();
			availableBalance = bean.getUser().getAvailableBalance();//更新后的可用金额
			rebate_amount = bean.getUser().getRebate_amount();
			// Seven entries in fixed order: photo, true name, salutation, login name, password,
			// mobile, card number.
			list = new ArrayList<String>();
			list.add(photo);
			list.add(trueName);
			// Sex 0 gives the 先生 salutation; any other value gives 女士.
			if (sex == 0) {
				list.add("先生");
			} else {
				list.add("女士");
			}
			list.add(userName);
			list.add(passwordN);
			list.add(telephone);
			list.add(card_No);
			// A null or empty real name falls back to the login name.
			if (!TextUtils.isEmpty(trueName)) {
				tv_center_name.setText(trueName);
			} else {
				tv_center_name.setText(userName);
			}
			// 根据会员等级显示对应名称
			switch (vipGrade) {
				case 0:
					tv_center_vipgrade.setText("注册用户");
					break;

				case 1:
					tv_center_vipgrade.setText("会员");
					break;
				case 2:
					tv_center_vipgrade.setText("加盟商");
					break;
				case 3:
					tv_center_vipgrade.setText("同盟商");
					break;
				case 4:
					tv_center_vipgrade.setText("股东");
					break;
			}
			// The double is concatenated directly, so 12.5 shows as "￥12.5" and 10 shows as
			// "￥10.0".
			tv_user_menoy.setText("可用金额：￥" + availableBalance);
			tv_fanli_money.setText("待返利金额：￥"+rebate_amount);
			// The avatar is fetched only on a success reply, using the photo URL from the reply.
			downLoadPic(photo);
		}
	}

	/**
	 * 下载用户头像
	 */
	private void downLoadPic(String photo) {
		String sdStatus = Environment.getExternalStorageState();
		/* 检测SD Card是否存在 */
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			File filesDir = Environment.getExternalStorageDirectory();
			// Same path onStart reads, so each download overwrites the cached avatar for the next
			// start.
			final String target = filesDir + path + "head.jpg";
			HttpUtils httpUtils = new HttpUtils();
			// xUtils writes the file to target; onSuccess then decodes that file, crops it round
			// and shows it, while onFailure keeps the current image.
			httpUtils.download(photo, target, new RequestCallBack<File>() {
				@Override
				public void onSuccess(ResponseInfo<File> responseInfo) {
					// 当网路请求成功后做的操作
					// 展示图片
					Bitmap bitmap = BitmapFactory.decodeFile(target);
					Bitmap bitmap1 = RoundBitmap.toRoundBitmap(bitmap);
					iv_centersuc_user.setImageBitmap(bitmap1);
				}

				@Override
				public void onFailure(HttpException e, String s) {

				}
			});

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.ll_centersuc_user:
				// Passes the profile list and finishes this screen; list is null if the user-info
				// reply has not succeeded yet.
				Intent intent = new Intent(MemberCenterActivity.this, PersonalInfo.class);
				intent.putStringArrayListExtra("list", list);

				startActivity(intent);
				finish();
				break;
			case R.id.tv_ouping_dingdan:
				Intent intentOuPin = new Intent(MemberCenterActivity.this, NewOrderListActivity.class);
				startActivity(intentOuPin);
				break;
			case R.id.tv_ouping_lifedingdan:
				Intent intentlife = new Intent(MemberCenterActivity.this, LifeOrderActivity.class);
				startActivity(intentlife);
				break;

			case R.id.btn_tixian_money:
				// TextUtils.isEmpty also covers null. With a card number the user goes to the cash
				// screen; otherwise to account setup, which receives the mobile number.
				if (card_No != null && !TextUtils.isEmpty(card_No)) {
					Intent intentTiXian = new Intent(MemberCenterActivity.this, ApplyCashActivity.class);
					startActivity(intentTiXian);
				} else {
					Intent intentTiXian = new Intent(MemberCenterActivity.this, AddAccountActivity.class);
					intentTiXian.putExtra("phone", telephone);
					startActivity(intentTiXian);
				}
				break;

			case R.id.btn_centersuc_address:
				Intent intentAddress = new Intent(MemberCenterActivity.this, AddAddressActivity.class);

				startActivity(intentAddress);
				break;
			case R.id.btn_centersuc_collection:
				// The favorites request is built fresh on each tap, encoded the same way as the
				// user-info request.
				Map<String, String> map = new HashMap<String, String>();
				map.put("userName", userName);
				String sortMap = SortUtils.sortMap(map);
				try {
					String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
					NetUtil.getDate(URL.Url + "my_favorite.htm", encode, new Callback<String>() {
						@Override
						public String parseNetworkResponse(Response response, int id) throws Exception {
							byte[] bytes = response.body().bytes();
							String repJson = new String(bytes);
							return repJson;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String response, int id) {
							processJsonCollect(response);
							// Non-success codes do nothing. On success, a non-empty list caches
							// the raw reply under the URL key and passes it as the "json" extra,
							// while an empty list opens the no-favorites screen.
							if (repCodeColle.equals("000000")) {
								if (goods_list.size() != 0) {
									SharedPreferencesUtil.saveString(getApplicationContext(), URL.Url + "my_favorite.htm", response);
									Intent intentColl = new Intent(MemberCenterActivity.this, MyCollectRecordActivity.class);
									intentColl.putExtra("json", response);
									startActivity(intentColl);
								} else {
									Intent intentColl = new Intent(MemberCenterActivity.this, NoCollectActivity.class);
									startActivity(intentColl);
								}
							}

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.btn_centersuc_coupon:
				Intent intentCoupon = new Intent(MemberCenterActivity.this, CouponActivity.class);
				startActivity(intentCoupon);
				break;
			case R.id.tv_sanjifanli:
				Intent intentFanLi = new Intent(MemberCenterActivity.this, FanLiActivity.class);
				startActivity(intentFanLi);
				break;
			case R.id.tv_usercenter_yaolao:
				Intent intentYangLao = new Intent(MemberCenterActivity.this, YangLaoActivity.class);
				startActivity(intentYangLao);
				break;
			case R.id.tv_center_bug_vip:
				Intent intentBuyMember = new Intent(MemberCenterActivity.this, MemberGradeActivity.class);
				startActivity(intentBuyMember);
				break;
			case R.id.tv_call_phone:
				String phoneNum = tv_call_phone.getText().toString().trim();
				// Strips every '=' from the shown text before dialing, e.g. "400=123" becomes
				// "400123".
				String replace = phoneNum.replace("=", "");
				call(Intent.ACTION_DIAL, replace);
				break;

		}

	}

	private void call(String action, String phoneNumString) {
		// A null or whitespace-only number shows a toast instead; otherwise the trimmed number
		// goes into a tel: URI. With ACTION_DIAL the dialer opens prefilled but does not place the
		// call.
		if (phoneNumString != null && phoneNumString.trim().length() > 0) {

			Intent intent = new Intent(action, Uri.parse("tel:"
					+ phoneNumString.trim()));
			startActivity(intent);
		} else {
			ToastUtils.showShortToast(getApplicationContext(), "电话号码不能为空");
		}
	}

	private void processJsonCollect(String json) {
		// Overwrites the reply code and goods list on each call; the collection callback reads
		// them right after.
		MyCollectBean bean = JsonUtil.json2Bean(json, MyCollectBean.class);
		repCodeColle = bean.getRepCode();
		goods_list = bean.getGoods_list();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;

		// Back opens MainActivity with transition animations disabled and finishes this screen,
		// returning true to consume the event; other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(MemberCenterActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
