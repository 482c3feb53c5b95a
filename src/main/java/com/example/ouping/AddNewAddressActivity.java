/*
 * Form for adding a delivery address or editing one, chosen by the "tpye" extra. "0" prefills the
 * fields and submits to the edit endpoint with the address id; no extras leaves type null and
 * submits to the add endpoint. Province, city and district are picked in cascade. Each tap
 * requests the area list for the parent's id ("cn" for provinces) and shows a popup window. The
 * chosen name and id arrive in onEventMainThread handlers via the default EventBus, registered in
 * onCreate and unregistered in onDestroy. Picking a higher level clears the lower ones, and a
 * "000000" reply returns to the address list.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bean.AreaEvnet;
import com.example.bean.CityEvnet;
import com.example.bean.EditInfoBean;
import com.example.bean.ProviderEvnet;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.brareza.Zxing.Demo.view.AreaPopwindow;
import com.brareza.Zxing.Demo.view.CityPopwindow;
import com.brareza.Zxing.Demo.view.ProviderPopwindow;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 添加新的收货地址
 */
public class AddNewAddressActivity extends Activity implements
		OnClickListener {

	private EditText et_address_name, et_address_phone, et_address_address;// 收货人姓名，收货人手机号，详细地址
	private LinearLayout ll_address_province, ll_address_city,
			ll_address_area;
	private TextView tv_add_provider, tv_add_city, tv_add_area;// 省，市，区
	private ProviderPopwindow providerPopwindow;// 选择省的弹出窗口
	private CityPopwindow cityPopwindow;
	private AreaPopwindow areaPopwindow;

	/**
	 * Province name from the last ProviderEvnet. Being non-null is the condition for opening the
	 * city picker.
	 */
	private String provider;
	private String city;
	private String area;
	/**
	 * The chosen ids serve as parent_id for the next level's lookup. areaId is also the submitted
	 * area value, and clearing cityId or areaId blocks later steps until they are chosen again.
	 */
	private String provinceId;
	private String cityId;
	private String areaId;
	private Button btn_address_queding;// 确定的按钮
	private CheckBox checkBox1;// 设为默认地址的复选框
	private ImageView iv_return;
	private TextView tv_title;
	/**
	 * Copied from the "tpye" extra: "0" means edit mode, while null or any other value means add.
	 */
	private String type;
	private String name;
	private String phone;
	/**
	 * Raw default_address value from the list screen; "0" checks the default checkbox.
	 */
	private String defaultAddress;
	private String detailAddress;// 详细地址
	private String url;
	/**
	 * 0 when the checkbox is checked and 1 otherwise, matching the "0" that marks a default on the
	 * list screen.
	 */
	private int isDefault;// 是否是默认地址
	private String userName;

	/**
	 * Stays 0 when no extras are passed and is only sent in edit mode.
	 */
	private int addressId;// 地址ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddress);
		this.userName = SharedPreferencesUtil.getString(getApplicationContext(),
				"username", null);
		// Registered before any picker can open so the selection events reach this instance;
		// paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		// Started without extras, getExtras() returns null and the exception is caught. That
		// leaves these fields at null or 0, so the form runs in add mode.
		try {
			type = (String) getIntent().getExtras().get("tpye");
			name = (String) getIntent().getExtras().get("name");
			phone = (String) getIntent().getExtras().get("phone");
			detailAddress = (String) getIntent().getExtras().get("area");
			addressId = (Integer) getIntent().getExtras().get("addressid");
			defaultAddress = (String) getIntent().getExtras().get("default");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the extras are read because it uses type and defaultAddress to prefill.
		initView();
	}

	/**
	 * 选择省份后的回调
	 * 
	 * @param evnet
	 */
	public void onEventMainThread(ProviderEvnet evnet) {
		// Stores the chosen province name and id and shows the name.
		provider = evnet.getMsg();
		provinceId = evnet.getId();
		tv_add_provider.setText(provider);
	}

	/**
	 * 选择城市后的回调
	 * 
	 * @param evnet
	 */
	public void onEventMainThread(CityEvnet evnet) {
		// Stores the chosen city; a non-null cityId is what lets the district picker open.
		city = evnet.getMsg();
		cityId = evnet.getId();
		tv_add_city.setText(city);
	}

	/**
	 * 选择区县后的回调
	 * 
	 * @param evnet
	 */
	public void onEventMainThread(AreaEvnet evnet) {
		// Stores the chosen district; a non-empty areaId is required before submit sends anything.
		area = evnet.getMsg();
		areaId = evnet.getId();
		tv_add_area.setText(area);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("增添新地址");
		et_address_name = (EditText) findViewById(R.id.et_address_name);
		et_address_phone = (EditText) findViewById(R.id.et_address_phone);
		et_address_address = (EditText) findViewById(R.id.et_address_address);
		ll_address_province = (LinearLayout) findViewById(R.id.ll_address_province);
		tv_add_provider = (TextView) findViewById(R.id.tv_add_provider);

		ll_address_city = (LinearLayout) findViewById(R.id.ll_address_city);
		tv_add_city = (TextView) findViewById(R.id.tv_add_city);

		ll_address_area = (LinearLayout) findViewById(R.id.ll_address_area);
		tv_add_area = (TextView) findViewById(R.id.tv_add_area);

		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		btn_address_queding = (Button) findViewById(R.id.btn_address_queding);
		btn_address_queding.setOnClickListener(this);
		iv_return.setOnClickListener(this);
		ll_address_area.setOnClickListener(this);
		ll_address_city.setOnClickListener(this);
		ll_address_province.setOnClickListener(this);
		// Edit mode prefills name, phone, detail text and the checkbox, but not province, city or
		// district. areaId is therefore still null, and a district must be picked before submit
		// passes validation.
		if (type != null && type.equals("0")) {
			tv_title.setText("更改地址");
			et_address_name.setText(name);
			et_address_phone.setText(phone);
			et_address_address.setText(detailAddress);
			if (defaultAddress.equals("0")) {
				checkBox1.setChecked(true);
			} else {
				checkBox1.setChecked(false);
			}
		}
	}

	/**
	 * popwindow内部点击的事件
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			// Back starts a new list screen rather than only finishing, because the list screen
			// finished itself when it opened this form.
			Intent intent = new Intent(AddNewAddressActivity.this,
					AddAddressActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.ll_address_province:
			Map<String, String> map = new HashMap<String, String>();
			// Province lookup uses parent "cn" at level 0. City and district use the chosen parent
			// id at levels 1 and 2.
			map.put("parent_id", "cn");
			map.put("level", "0");
			String handle = SortUtils.sortMap(map);
			try {
				String encrypt = DES3Util.encode(handle, "PLACEHOLDER_DES3_KEY_24B");
				NetUtil.getDate(URL.Url + "address_Area.htm", encrypt,
						new Callback<String>() {
							@Override
							public void onError(Call call, Exception e,
									int id) {

							}

							@Override
							public void onResponse(String response, int id) {
								// The raw response string is handed to the popup, which is
								// anchored to ll_add at the bottom centre.
								providerPopwindow = new ProviderPopwindow(
										AddNewAddressActivity.this,
										itemsOnClick, response);
								// 显示窗口
								providerPopwindow.showAtLocation(
										(View) AddNewAddressActivity.this
												.findViewById(R.id.ll_add),
										Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
								// 清空已选的市、区
								tv_add_city.setText("");
								tv_add_area.setText("");
								// Clearing the ids, not just the text, makes the district picker
								// and submit wait for fresh city and district choices under the
								// new province.
								cityId = areaId = null;
							}

							@Override
							public String parseNetworkResponse(Response response,
									int id) throws Exception {
								byte[] b = response.body().bytes();
								String s = new String(b);
								return s;
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.ll_address_city:
			// provider is set only by a province event, so the city list can't be requested before
			// a province is picked.
			if (tv_add_provider.getText() != null && provider != null) {
				Map<String, String> map1 = new HashMap<String, String>();
				map1.put("parent_id", provinceId);
				map1.put("level", "1");
				String handle1 = SortUtils.sortMap(map1);
				try {
					String encrypt = DES3Util.encode(handle1,
							"PLACEHOLDER_DES3_KEY_24B");
					NetUtil.getDate(URL.Url + "address_Area.htm", encrypt,
							new Callback<String>() {
								@Override
								public void onError(Call call, Exception e,
										int id) {
								}

								@Override
								public void onResponse(String response, int id) {
									cityPopwindow = new CityPopwindow(
											AddNewAddressActivity.this,
											itemsOnClick, response);
									// 显示窗口
									cityPopwindow.showAtLocation(
											(View) findViewById(R.id.ll_add),
											Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
									// 清空已选的区
									tv_add_area.setText("");
									// A new city invalidates the district id, forcing a new
									// district choice.
									areaId = null;
								}

								@Override
								public String parseNetworkResponse(
										Response response, int id)
										throws Exception {
									byte[] b = response.body().bytes();
									String s = new String(b);
									return s;
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.ll_address_area:
			// cityId is cleared when a new province is picked, so this check also holds back the
			// district list until a city under that province is chosen.
			if (tv_add_provider.getText() != null
					&& tv_add_city.getText() != null && cityId != null) {
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("parent_id", cityId);
				map2.put("level", "2");
				String handle2 = SortUtils.sortMap(map2);
				try {
					String encrypt = DES3Util.encode(handle2,
							"PLACEHOLDER_DES3_KEY_24B");
					NetUtil.getDate(URL.Url + "address_Area.htm", encrypt,
							new Callback<String>() {
								@Override
								public void onError(Call call, Exception e,
										int id) {
								}

								@Override
								public void onResponse(String response, int id) {
									areaPopwindow = new AreaPopwindow(
											AddNewAddressActivity.this,
											itemsOnClick, response);
									// 显示窗口
									areaPopwindow.showAtLocation(
											(View) findViewById(R.id.ll_add),
											Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
								}

								@Override
								public String parseNetworkResponse(
										Response response, int id)
										throws Exception {
									byte[] b = response.body().bytes();
									String s = new String(b);
									return s;
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.btn_address_queding:
			// These locals shadow the name and phone fields, so submit sends the form's current
			// text, not the values from the extras.
			String name = et_address_name.getText().toString().trim();
			String phone = et_address_phone.getText().toString().trim();
			String address = et_address_address.getText().toString().trim();
			// Example: checked gives isDefault 0 and default_address "0"; unchecked gives 1.
			if (checkBox1.isChecked()) {
				isDefault = 0;
			} else {
				isDefault = 1;
			}
			// Any empty field or missing district shows a toast and sends nothing;
			// TextUtils.isEmpty treats a null areaId as empty.
			if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
					|| TextUtils.isEmpty(address) || TextUtils.isEmpty(areaId)) {
				ToastUtils.showShortToast(getApplicationContext(),
						"请填写完成信息");
				return;
			}
			// Edit mode adds addressId to name the address being changed; the add branch below
			// sends the same keys without it.
			if (type != null && type.equals("0")) {
				url = URL.Url + "userCenter_editAddress.htm";
				Map<String, String> commitMap = new HashMap<String, String>();
				commitMap.put("userName", userName);
				commitMap.put("trueName", name);
				commitMap.put("telphone", phone);
				commitMap.put("area_info", address);
				commitMap.put("addressId", addressId + "");
				commitMap.put("area", areaId);
				commitMap.put("default_address", isDefault + "");
				String handle3 = SortUtils.sortMap(commitMap);
				try {
					String encrypt = DES3Util.encode(handle3,
							"PLACEHOLDER_DES3_KEY_24B");
					NetUtil.getDate(URL.Url + "userCenter_editAddress.htm",
							encrypt, new Callback<String>() {
								@Override
								public void onError(Call call, Exception e,
										int id) {
								}

								@Override
								public void onResponse(String response, int id) {
									// Both branches share proccessJson, so success in either
									// returns to a fresh list screen.
									proccessJson(response);
								}

								@Override
								public String parseNetworkResponse(
										Response response, int id)
										throws Exception {
									byte[] b = response.body().bytes();
									String s = new String(b);
									return s;
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Map<String, String> commitMap = new HashMap<String, String>();
				commitMap.put("userName", userName);
				commitMap.put("trueName", name);
				commitMap.put("telphone", phone);
				commitMap.put("area_info", address);
				commitMap.put("area", areaId);
				commitMap.put("default_address", isDefault + "");
				String handle3 = SortUtils.sortMap(commitMap);
				try {
					String encrypt = DES3Util.encode(handle3,
							"PLACEHOLDER_DES3_KEY_24B");
					NetUtil.getDate(
							URL.Url + "userCenter_add_Address.htm",
							encrypt, new Callback<String>() {
								@Override
								public void onError(Call call, Exception e,
										int id) {
								}

								@Override
								public void onResponse(String response, int id) {
									proccessJson(response);
								}

								@Override
								public String parseNetworkResponse(
										Response response, int id)
										throws Exception {
									byte[] b = response.body().bytes();
									String s = new String(b);
									return s;
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 界面跳转
	 * 
	 * @param json
	 */
	private void proccessJson(String json) {
		// On "000000" a new list screen starts and this form finishes. Other codes leave the form
		// open with its input unchanged.
		EditInfoBean bean = JsonUtil.json2Bean(json, EditInfoBean.class);
		String repCode = bean.getRepCode();
		if (repCode != null && repCode.equals("000000")) {
			Intent intent = new Intent(AddNewAddressActivity.this,
					AddAddressActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering before destruction stops EventBus from keeping and calling into a finished
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
