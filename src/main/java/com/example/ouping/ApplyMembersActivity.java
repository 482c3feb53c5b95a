/*
 * Submits a free membership application and lets the user dial the number shown on screen. The
 * commit handler requires a non-empty message. It then sends userName, introducer and msg, sorted
 * and DES3-encoded, to free_vip.htm. processJson closes the screen on the success code or shows
 * the server's result text otherwise. Tapping the phone text passes its content to call, which
 * opens the dialer.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ApplyMembersActivity extends Activity{


	private EditText et_apply_phone,et_apply_yanzheng,et_apply_info;
	private TextView tv_apply_call1,tv_title;
	private Button btn_apply_commit,btn_apply_yanzheng;
	private ImageView iv_return;
	private String userName;
	private String members;
	private String code;
	private String phone;
	private String resultY;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);
		// Read from shared preferences; it is null if the key was never saved, and it is sent
		// as-is in the application request.
		userName=SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		// The launching intent must carry extras: getExtras() returns null otherwise, and this
		// cast-and-get would throw before the views are set up.
		members=(String) getIntent().getExtras().get("members");
		initView();
		initData();
		initListener();//监听

	}
	private void initListener() {
		// 申请按钮
				btn_apply_commit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String person=et_apply_phone.getText().toString().trim();
						String msg=et_apply_info.getText().toString().trim();
						// Only the message is required; the introducer may be blank and is then
						// sent as an empty string.
						if(!TextUtils.isEmpty(msg)){
							Map<String, String> map = new HashMap<String, String>();
							map.put("userName", userName);
							// The introducer value is whatever was typed into the et_apply_phone
							// field.
							map.put("introducer", person);
							map.put("msg", msg);
							String str = SortUtils.sortMap(map);
							try {
								String data = DES3Util.encode(str, "PLACEHOLDER_DES3_KEY_24B");
								String url = URL.Url + "free_vip.htm";
								NetUtil.getDate(url, data, new Callback<String>() {

									@Override
									public String parseNetworkResponse(Response response, int id)
											throws Exception {
										byte[] bt=response.body().bytes();
										String json=new String(bt);
										return json;
									}

									@Override
									public void onResponse(String resp, int id) {
										// Parsing and the success check happen in processJson;
										// this callback only forwards the raw JSON string.
										processJson(resp);

									}
				

									@Override
									public void onError(Call arg0, Exception arg1, int arg2) {
							
										
									}
								});
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							ToastUtils.showShortToast(getApplicationContext(), "申请内容不能为空");
						}
						



					}
				});

				// 返回按钮
				iv_return.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
				tv_apply_call1.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String phone=tv_apply_call1.getText().toString().trim();
						
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call, so no call permission is needed.
						call("android.intent.action.DIAL", phone);
					}
				});
	}

	private void initData() {
		
	}

	private void initView() {
		et_apply_phone=(EditText)findViewById(R.id.et_apply_phone);
		btn_apply_commit=(Button) findViewById(R.id.btn_apply_commit);
		et_apply_info=(EditText)findViewById(R.id.et_apply_info);
		tv_apply_call1=(TextView) findViewById(R.id.tv_apply_call1);
		iv_return=(ImageView)findViewById(R.id.iv_return);
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("免费申请会员");
	}
	
	/**
	 * 调用手机拨号 action：Intent的取值，打开电话界面的常量，
	 * "android.intent.action.DIAL"；打电话的Intent的常量 "android.intent.action.CALL"
	 *
	 * phone电话号
	 */
	private void call(String action, String phone) {
		// Null, empty or whitespace-only text shows a toast instead of starting an intent.
		if (phone != null && phone.trim().length() > 0) {
			// Builds a tel: URI from the trimmed number, e.g. " 4001234 " becomes tel:4001234.
			Intent intent = new Intent(action, Uri.parse("tel:" + phone.trim()));
			startActivity(intent);
		} else {
			ToastUtils.showShortToast(getApplicationContext(), "电话号码不能为空");
		}
	}
	private void processJson(String resp) {
		EditInfoBean editInfo=JsonUtil.json2Bean(resp, EditInfoBean.class);
		String repCode=editInfo.getRepCode();
		// The server's result text is read before the check so it can be shown as the failure
		// toast.
		String result=editInfo.getResult();
		if(repCode!=null&&repCode.equals("000000")){
			ToastUtils.showShortToast(getApplicationContext(), "提交成功");
			// On success the screen closes and returns to whichever activity launched it.
			finish();
		}else{
			ToastUtils.showShortToast(getApplicationContext(), result);
		}
		
	}
}
