/*
 * A screen for binding a bank account. The user requests an SMS code for the phone number passed
 * in by the caller, then fills in the holder name, bank, card number and that code, and submits.
 * Each request puts its parameters in a map, sorts it with SortUtils.sortMap, encodes the result
 * with DES3Util and posts it through NetUtil.getDate. The intent extra target decides what happens
 * afterwards. With "1", the screen reloads the user profile and opens PersonalInfo. Otherwise it
 * opens ApplyCashActivity after a successful bind, or simply closes.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.UserInfoBean;
import com.example.bean.YanZhengMaBean;
import com.example.http.NetUtil;
import com.example.http.URL;
import com.example.utils.CountDownTimerUtils;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.fenrator.PersonalInfo;

public class AddAccountActivity extends Activity {

	private EditText et_addcount_name,et_addcount_bank,et_addcount_number,et_addcount_yanzheng;
	private Button btn_yanzheng;
	private Button button_cash_submit;
	private ImageView iv_return;
	/**
	 * "1" routes the user back through getList to PersonalInfo; any other value, including null,
	 * takes the default path.
	 */
	private String target;
	private String phone;
	private String card_No;
	/**
	 * Holds the verification code the server returned for GetCode. It stays null until such a
	 * reply arrives, so until then every typed code is rejected.
	 */
	private String code;
	private String resultY;
private String userName;
private ArrayList<String> list;
private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_cash_account);
		// Read from the stored preference "username", and null if none was saved; it is sent with
		// both the bind request and the profile request.
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		// The caller must start this screen with extras, because target, phone and card_No are all
		// read from them; a missing key yields null.
		target = (String) getIntent().getExtras().get("target");
		phone = (String) getIntent().getExtras().get("phone");
		 card_No= (String) getIntent().getExtras().get("card_No");
		
		initView();
		setListener();
		
		
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 户名
		et_addcount_name = (EditText) findViewById(R.id.et_addcount_name);
		// 开户银行
		et_addcount_bank = (EditText) findViewById(R.id.et_addcount_bank);
		// 卡号
		et_addcount_number = (EditText) findViewById(R.id.et_addcount_number);
		// 验证码
		et_addcount_yanzheng = (EditText) findViewById(R.id.et_addcount_yanzheng);
		btn_yanzheng = (Button) findViewById(R.id.btn_yanzheng);
		//提交
		button_cash_submit = (Button) findViewById(R.id.btn_cash_submit);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("绑定银行账户");
		// Pre-fills the card number passed by the caller; a null extra leaves the field empty.
		et_addcount_number.setText(card_No);
		
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		button_cash_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String name = et_addcount_name.getText().toString()
						.trim();
				String bank = et_addcount_bank.getText().toString()
						.trim();
				String number = et_addcount_number.getText().toString()
						.trim();
				String yanzheng = et_addcount_yanzheng.getText().toString()
						.trim();
				
		// All four fields must be non-blank after trimming; otherwise a toast asks for complete
		// data and nothing is sent.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(bank)
				&& !TextUtils.isEmpty(number)
				&& !TextUtils.isEmpty(yanzheng)) {
			// The typed code is checked here against the one the server returned. For example,
			// typing 123456 while code is still null fails and shows the mismatch toast.
			if(yanzheng.equals(code)){
			try {
				Map<String,String> map = new HashMap<>();
				map.put("userName", userName);
				map.put("account_Name", name); 
				map.put("deposit_bank", bank); 
				map.put("card_No", number); 
				// This reads the field code, because the local variable of the same name is only
				// declared on the next line.
				map.put("code", code); 
				String sortMap = SortUtils.sortMap(map);
				// The sorted parameter string becomes the single encoded payload that NetUtil
				// posts as the message field.
				String code = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
				
				NetUtil.getDate(URL.EditTBank, code, new Callback<String>() {
	
					@Override
					public String parseNetworkResponse(Response response, int id)
							throws Exception {
						// The body is decoded with the platform default charset.
						byte[] bytes = response.body().bytes();
						String json = new String(bytes);
						return json;
					}

					// A failed request gives the user no message and leaves the screen unchanged.
					@Override
					public void onError(Call call, Exception e, int id) {	
					}

					@Override
					public void onResponse(String response, int id) {
						processJson(response);
					}

				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtils.showShortToast(getApplicationContext(), "验证码输入有误，请重新输入");
		}}else{
			ToastUtils.showShortToast(getApplicationContext(), "请填写完整数据");
		}
			}
		});
		
		iv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The back icon follows the same target rule as after a successful bind, but it
				// shows no toast.
				if(!TextUtils.isEmpty(target) && target.equals("1")){
					getList();
				}else{
					finish();
				}
				
			}
		});
		
		btn_yanzheng.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a phone number from the intent, no code can be requested.
				if(!TextUtils.isEmpty(phone)){
				Map<String,String> map = new HashMap<>();
				map.put("telphone", phone);
				
				String sm = SortUtils.sortMap(map);
				
				
				try {
					String code = DES3Util.encode(sm, "PLACEHOLDER_DES3_KEY_24B");
					
					 NetUtil.getDate(URL.GetCode,code,new Callback<String>(){

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							byte[] bytes = response.body().bytes();
							String json = new String(bytes);
							return json;
						}

						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {
						
							
						}

						@Override
						public void onResponse(String response, int id) {
							ToastUtils.showShortToast(getApplicationContext(), "已发送，请注意查收");
							// The countdown starts only once the server has answered. It runs on
							// btn_yanzheng for 60000 ms in 1000 ms steps, which is 60 ticks.
							CountDownTimerUtils mCountDownTimerUtils = 
									new CountDownTimerUtils(btn_yanzheng, 60000, 1000);
							mCountDownTimerUtils.start();
							
							// This runs after the toast and the countdown, so both appear even
							// when the reply reports failure.
							processJsonY(response);
						}});
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				}else{
					ToastUtils.showShortToast(getApplicationContext(), "手机号不能为空");
				}}
		});
		
		
	}
	private void processJsonY(String json) {
		YanZhengMaBean y = JsonUtil.json2Bean(json, YanZhengMaBean.class);
		resultY = y.getRepCode();
		// The code is saved only for repCode "000000". Any other reply leaves code unchanged, so
		// an earlier received code stays in use.
		if(resultY.equals("000000")){
				code = y.getCode();
				
		}
	}

	private void processJson(String json) {
		EditInfoBean editInfoBean  = JsonUtil.json2Bean(json, EditInfoBean.class);
		String repCode = editInfoBean.getRepCode();
		
		// Success means repCode "000000"; a null repCode counts as failure.
		if(repCode != null && repCode.equals("000000")){
			if(!TextUtils.isEmpty(target) && target.equals("1")){
				ToastUtils.showShortToast(getApplicationContext(), "绑定成功");
				getList();
			}else{
				// finish removes this screen, so pressing back from ApplyCashActivity does not
				// return to the form.
				Intent intent = new Intent(AddAccountActivity.this,ApplyCashActivity.class);
				startActivity(intent);
				finish();
			}
			
		}else{
			ToastUtils.showShortToast(getApplicationContext(), "绑定失败");
		}
	}
/**
 * Fetches the profile for userName from UserInfo. Once any reply arrives, it opens PersonalInfo
 * with the list built by processJsonL and closes this screen.
 */
private void getList(){
		
		
	try {
			
			Map<String,String> map = new HashMap<String,String>();
			map.put("userName", userName); 
			String sortMap = SortUtils.sortMap(map);
			
			String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			
			NetUtil.getDate(URL.UserInfo, encode, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int id)
						throws Exception {
					byte[] bytes = response.body().bytes();
					String json = new String(bytes);
					return json;
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					
				}

				@Override
				public void onResponse(String response, int id) {
					processJsonL(response);
					
					Intent intent = new Intent(AddAccountActivity.this,PersonalInfo.class);
					
					// If the reply's repCode was not "000000", list keeps whatever it held before,
					// which is null if no earlier call filled it.
					intent.putStringArrayListExtra("list", list); 
					startActivity(intent);
					finish();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
}

/**
 * Builds a seven-entry list in a fixed order: photo, true name, salutation, user name, password,
 * mobile and card number.
 */
private void processJsonL(String json) {
	//解析用户数据
	
	//用户数据bean对象
	UserInfoBean userInfoBean = JsonUtil.json2Bean(json, UserInfoBean.class); 
	
	String result = userInfoBean.getRepCode();
	if("000000".equals(result)){
		
		String photo = userInfoBean.getUser().getPhoto();
		String trueName = userInfoBean.getUser().getTrueName();
		String password = userInfoBean.getUser().getPassword();
		int sex = userInfoBean.getUser().getSex();
		String telephone = userInfoBean.getUser().getMobile();
		list = new ArrayList<String>();
		list.add(photo);
		list.add(trueName);
		// sex 0 maps to 先生 and every other value maps to 女士; for example, both 1 and 2 give 女士.
		if(sex == 0){
			list.add("先生");
		}else{
			list.add("女士");
		}
		
		list.add(userName);
		list.add(password);
		list.add(telephone);
		list.add(userInfoBean.getUser().getCard_No());
		
	}
}
	/**
	 * The back key applies the same target rule as the return icon, and the event is then still
	 * passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!TextUtils.isEmpty(target) && target.equals("1")){
				getList();
			}else{
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
