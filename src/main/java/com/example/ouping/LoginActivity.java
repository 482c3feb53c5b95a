/*
 * Handles login, plus navigation to registration and password recovery. On tapping login, the
 * trimmed username and the MD5 of the password are serialized by SortUtils, DES3-encrypted and
 * posted to login.htm. processJson stores the reply's code and message, and on "000000" it also
 * stores the token. onResponse then saves the username and sets backnum to "1" before opening
 * MainActivity. A backnum of "1" makes MainActivity start on the member center tab, and the back
 * key sets it the same way.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bean.LoginBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.MD5Util;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {
	private Button button_login, button_register;
	private TextView tv_forget;
	private EditText et_password;
	private EditText et_username;
	/**
	 * Kept in a field because the asynchronous callback saves it as "username" after onClick has
	 * returned.
	 */
	private String name;
	private String password;
	private String json;
	/**
	 * result holds the reply's repCode, and resMsg holds its result text, which is shown as a
	 * toast on failure.
	 */
	private String result;
	private String resMsg;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		setListener();

	}

	private void initView() {
		button_login = (Button) findViewById(R.id.button_login);
		tv_forget = (TextView) findViewById(R.id.tv_forget);
		button_register = (Button) findViewById(R.id.button_register);
		et_password = (EditText) findViewById(R.id.et_password);
		et_username = (EditText) findViewById(R.id.et_username);

	}

	private void setListener() {
		/**
		 * 登录接口
		 */
		button_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/**
				 * 封装字段集合
				 */
				name = et_username.getText().toString().trim();
				password = et_password.getText().toString().trim();
				// Both fields must be non-empty after trimming; otherwise no request is made and a
				// toast asks for them.
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
					// 封装密文
					Map<String, String> map = new HashMap<>();
					map.put("userName", name);
					// Only the MD5 digest of the password goes into the request map.
					map.put("password", MD5Util.md5(password));
					String json = SortUtils.sortMap(map);
					try {
						String dataJson = DES3Util.encode(json,
								"PLACEHOLDER_DES3_KEY_24B");

						NetUtil.getDate(
								URL.Url + "login.htm",
								dataJson, new Callback<String>() {

									@Override
									public String parseNetworkResponse(
											Response response, int id)
											throws Exception {
										byte[] byte1 = response.body().bytes();
										String json = new String(byte1);
										return json;
									}

									@Override
									public void onResponse(String response,
											int id) {
										// Must run before the check below, since result and resMsg
										// are set only inside processJson.
										processJson(response);

										if (result != null
												&& result.equals("000000")) {
											// 保存用户名
											SharedPreferencesUtil.saveString(
													getApplicationContext(),
													"username", name);
											Intent intent = new Intent(
													LoginActivity.this,
													MainActivity.class);
											// backnum "1" makes MainActivity select tab 3 and use
											// a default mainnumber of 4; MainActivity then clears
											// it.
											SharedPreferencesUtil.saveString(getApplicationContext(), "backnum", "1");
											startActivity(intent);
											// Finishing removes the login screen, so back from
											// MainActivity does not return here.
											finish();
										} else {
											ToastUtils.showShortToast(
													getApplicationContext(),
													resMsg);
										}

									}

									// Network errors produce no message, so the user sees nothing
									// happen.
									@Override
									public void onError(Call call,
											Exception e, int id) {

									}
								});
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}else {
					ToastUtils.showShortToast(getApplicationContext(), "帐号密码不能为空");
				}

			}
		});

		/**
		 * 注册
		 */
		button_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);
				// Registration replaces this screen, while forgot-password below keeps it on the
				// back stack.
				finish();
			}
		});
		/**
		 * 忘记密码
		 */
		tv_forget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterCodeActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * 解析json数据
	 * 
	 * @param response
	 */
	private void processJson(String response) {
		LoginBean loginBean = JsonUtil.json2Bean(response, LoginBean.class);
		result = loginBean.getRepCode();
		resMsg = loginBean.getResult();
		// The token is saved only on success, so a failed login leaves any earlier token in place.
		if ("000000".equals(result)) {
			token = loginBean.getToken();
			SharedPreferencesUtil.saveString(getApplicationContext(), "token",
					token);
		}
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking a repeat count of 0 acts on the first press only. Instead of returning to the
		// previous screen, it opens MainActivity on the member center tab, and returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent=new Intent(LoginActivity.this,MainActivity.class);
			SharedPreferencesUtil.saveString(getApplicationContext(), "backnum", "1");
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
