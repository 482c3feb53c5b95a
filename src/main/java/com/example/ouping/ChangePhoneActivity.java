/*
 * Changes the user's phone number in two requests and then reloads the profile. The code button
 * sends the number in et_newphone_yanzheng to getcode.htm. The save button sends userName, the
 * code typed into tv_newphone_yanzheng and the number to edit_telphone.htm. When processJson sees
 * repCode "000000" it calls getList, which loads userCenter_userInfo.htm, rebuilds the list field
 * in processJsonL and opens PersonalInfo with it. Every request is built the same way:
 * SortUtils.sortMap turns the parameters into a string, DES3Util encrypts it and NetUtil.getDate
 * sends it. The result, resultY, code and list fields carry values between the callbacks.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.UserInfoBean;
import com.example.bean.YanZhengMaBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.fenrator.PersonalInfo;

public class ChangePhoneActivity extends Activity{
	private EditText et_newphone_yanzheng;
	private Button btn_btnsave;
	private ImageView iv_changephone_back;
	private TextView tv_changephone_name;
	/**
	 * Despite its prefix this is an EditText: changePhone reads the verification code from it and
	 * sends it as "code".
	 */
	private EditText tv_newphone_yanzheng;
	private Button btn_newphone_yanzheng;
	private String userName;
	private String resultY;
	/**
	 * Holds the repCode of the edit request; processJson sets it and getList's callback reads it
	 * again.
	 */
	private String result;
	/**
	 * Passed to PersonalInfo as the "list" extra. It starts empty, and processJsonL replaces it
	 * with a seven-entry list only when the profile loads successfully.
	 */
	ArrayList<String> list = new ArrayList<String>();
	private String code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changephone);
		initView();
		setListener();
		// Read after the listeners are set, which is still before any click can arrive, because
		// clicks are dispatched only after onCreate returns.
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
	}
	private void setListener() {
		btn_newphone_yanzheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = et_newphone_yanzheng.getText().toString().trim();
				// An empty number stops here with a prompt toast and no request.
				if(!TextUtils.isEmpty(phone)){
					HashMap<String,String> map = new HashMap<>();
					map.put("telphone", phone);
					String sort = SortUtils.sortMap(map);
					try {
						String key = "PLACEHOLDER_DES3_KEY_24B";
						String encode = DES3Util.encode(sort, key);
						String url = URL.Url + "getcode.htm";
						NetUtil.getDate(url, encode, new Callback<String>(){
							@Override
							public String parseNetworkResponse(Response response, int arg1) throws Exception {
								byte[] b = response.body().bytes();
								String result = new String(b);
								return result;
							}
							@Override
							public void onError(Call arg0, Exception arg1, int arg2) {
								
							}
							@Override
							public void onResponse(String response, int arg1) {
								// This toast appears for any response that reaches here, before
								// repCode is checked.
								ToastUtils.showShortToast(getApplicationContext(), "已发送，请注意查收");
								processJsonY(response);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else{
					ToastUtils.showShortToast(getApplicationContext(), "请输入手机号");
				}
			}
		});
		btn_btnsave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePhone();
			}
		});
		iv_changephone_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		et_newphone_yanzheng = (EditText)findViewById(R.id.et_newphone_yanzheng);
		iv_changephone_back = (ImageView)findViewById(R.id.iv_changephone_back);//返回按钮
		tv_changephone_name = (TextView)findViewById(R.id.tv_changephone_name);//标题
		tv_newphone_yanzheng = (EditText)findViewById(R.id.tv_newphone_yanzheng);
		btn_newphone_yanzheng = (Button)findViewById(R.id.btn_newphone_yanzheng);//获取验证码
		btn_btnsave = (Button)findViewById(R.id.btn_btnsave);//确定
	}
	//修改手机号码
	private void changePhone(){
		String newphoneNum = tv_newphone_yanzheng.getText().toString().trim();
		// An empty code field blocks the request and shows the enter-code toast instead.
		if(!TextUtils.isEmpty(newphoneNum)){
			try {
				HashMap<String,String> hashMap = new HashMap<>();
				hashMap.put("userName", userName);
				hashMap.put("code", newphoneNum);
				// The number is read again at save time, so it is whatever the first field holds
				// at that moment.
				hashMap.put("telphone", et_newphone_yanzheng.getText().toString().trim());
				String sign = SortUtils.sortMap(hashMap);
				String key = "PLACEHOLDER_DES3_KEY_24B";
				String encode = DES3Util.encode(sign, key);
				String path = URL.Url + "edit_telphone.htm";
				NetUtil.getDate(path, encode, new Callback<String>(){
					@Override
					public String parseNetworkResponse(Response response, int arg1) throws Exception {
						byte[] b = response.body().bytes();
						String result = new String(b);
						return result;
					}
					@Override
					public void onError(Call arg0, Exception arg1, int arg2) {
						
					}
					@Override
					public void onResponse(String response, int arg1) {
						// Sets result and, on success, starts the profile reload through getList.
						processJson(response);
						if(TextUtils.isEmpty(result)&&result.equals("000000")){
							Intent intent = new Intent(ChangePhoneActivity.this, PersonalInfo.class);
							intent.putStringArrayListExtra("list", list);
							startActivity(intent);
							finish();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			ToastUtils.showShortToast(getApplicationContext(), "请输入验证码");
		}
	}
	private void processJsonY(String json) {
		YanZhengMaBean yanZhengMaBean = JsonUtil.json2Bean(json, YanZhengMaBean.class);
		resultY = yanZhengMaBean.getRepCode();
		// code is taken from the response only when repCode is "000000"; otherwise the previous
		// value stays.
		if(resultY.equals("000000")){
			code = yanZhengMaBean.getCode();
		}
	}
	private void processJson(String json){
		EditInfoBean editInfoBean = JsonUtil.json2Bean(json, EditInfoBean.class);
		result = editInfoBean.getRepCode();
			// On "000000" this shows the success toast and starts getList; any other code changes
			// nothing visible.
			if(result.equals("000000")){
				ToastUtils.showShortToast(getApplicationContext(), "修改成功");
				getList();
			}
	}
	private void getList() {
		try {
			HashMap<String,String> hashMap = new HashMap<>();
			hashMap.put("userName", userName);
			String sign = SortUtils.sortMap(hashMap);
			String key = "PLACEHOLDER_DES3_KEY_24B";
			String encode = DES3Util.encode(sign, key);
			String url = URL.Url + "userCenter_userInfo.htm";
			NetUtil.getDate(url, encode, new Callback<String>(){
				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] b = response.body().bytes();
					String result = new String(b);
					return result;
				}
				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
					
				}
				@Override
				public void onResponse(String response, int arg1) {
					processJsonL(response);
					// getList is called only after processJson saw "000000", so this check passes
					// unless a later save reply has changed result in the meantime.
					if(result.equals("000000")){
						Intent intent = new Intent(ChangePhoneActivity.this, PersonalInfo.class);
						intent.putStringArrayListExtra("list", list);
						startActivity(intent);
						finish();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void processJsonL(String string) {
		UserInfoBean userInfoBean = JsonUtil.json2Bean(string, UserInfoBean.class);
		String repCode = userInfoBean.getRepCode();
		// The constant comes first, so a null repCode simply skips the rebuild.
		if("000000".equals(repCode)){
			String head = userInfoBean.getUser().getPhoto();
			String name = userInfoBean.getUser().getTrueName();
			String password = userInfoBean.getUser().getPassword();
			int iSex = userInfoBean.getUser().getSex();
			String phone = userInfoBean.getUser().getMobile();
			list = new ArrayList<>();
			list.add(head);//0.头像
			list.add(name);//1.姓名
			// Sex 0 gives "先生" (Mr.); any other value, for example 1, gives "女士" (Ms.).
			if(iSex==0){
				list.add("先生");//2.性别
			}else{
				list.add("女士");
			}
			list.add(userName);//3.用户名
			list.add(password);//4.密码
			list.add(phone);//5.手机号码
			// Index 6 holds the card number.
			list.add(userInfoBean.getUser().getCard_No());
		}
	}
	
}
