/*
 * Shows the user's withdrawable balance and submits a cash withdrawal request. Each time the
 * screen starts, it sends the stored username, sorted and DES3-encoded, to
 * userCenter_userInfo.htm, copies the returned balance into availableBalance and displays it. The
 * apply button needs both fields filled and an amount no greater than that balance; getResult then
 * posts the user, amount and note to buyer_cash.htm. A success code opens CashSuccessActivity and
 * closes this screen. The record button opens CashRecordActivity.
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

public class ApplyCashActivity extends Activity{
	private Button button_cash_apply,button_cash_record;
	private EditText et_cash_apply,et_cash_info;
	private TextView tv_available_money,tv_title;

	private ImageView iv_return;
	// 可提现金额
	private double availableBalance;
	private String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_apply);
		// Every request below sends this value; it is null if no "username" entry was ever saved.
		userName=SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		initView();
		setListener();
	}
	@Override
	protected void onStart() {
		super.onStart();
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", userName);
			// The parameters are put in the order SortUtils produces before DES3 encoding; every
			// request in these screens builds its payload this way.
			String str = SortUtils.sortMap(map);
			String data = DES3Util.encode(str, "PLACEHOLDER_DES3_KEY_24B");
			String url = URL.Url + "userCenter_userInfo.htm";
			NetUtil.getDate(url, data, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int id)
						throws Exception {
					byte[] bt = response.body().bytes();
					// The body bytes are decoded with the platform default charset.
					String json = new String(bt);

					return json;
				}

				@Override
				public void onResponse(String resp, int id) {
					processJson(resp);
					// Runs after processJson, so a response without the success code shows the
					// previous value, which is 0.0 on the first load.
					tv_available_money.setText(availableBalance+"");

				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void initView(){
		button_cash_apply=(Button)findViewById(R.id.button_cash_apply);
		button_cash_record=(Button)findViewById(R.id.button_cash_record);
		tv_available_money=(TextView)findViewById(R.id.tv_available_money);
		et_cash_apply=(EditText)findViewById(R.id.et_cash_apply);
		et_cash_info=(EditText)findViewById(R.id.et_cash_info);
		iv_return=(ImageView)findViewById(R.id.iv_return);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("提现界面");
	}
	private void setListener(){
		button_cash_apply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String cash_amount=et_cash_apply.getText().toString().trim();
				String cash_info=et_cash_info.getText().toString().trim();
				if(!TextUtils.isEmpty(cash_amount)&&!TextUtils.isEmpty(cash_info)){
					// Compares the parsed amount with the balance. With a balance of 100.0, "50.5"
					// is submitted and "150" shows the over-limit toast.
					if(Double.parseDouble(cash_amount)<=availableBalance){
						getResult(cash_amount, cash_info);

					}else{
						ToastUtils.showShortToast(getApplicationContext(), "提现金额超出现有金额");
					}

					
				}else{
					ToastUtils.showShortToast(getApplicationContext(), "请填写完整");
					
				}
			}
		});
		button_cash_record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ApplyCashActivity.this, CashRecordActivity.class);
				startActivity(intent);
				
			}
		});
		iv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
	}
	/**
	 * Sends the user name, amount and note as one encoded payload, and passes the reply to
	 * proccessJsonT.
	 */
	private void getResult(String cash_amount, String cash_info) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("cash_amount", cash_amount);		
		map.put("cash_info", cash_info);
		
		String str = SortUtils.sortMap(map);
		try {
			String data = DES3Util.encode(str, "PLACEHOLDER_DES3_KEY_24B");
			String url = URL.Url + "buyer_cash.htm";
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
					proccessJsonT(resp);
				}


				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
					
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void processJson(String json) {
		UserInfoBean userInfo=JsonUtil.json2Bean(json, UserInfoBean.class);
		// Only repCode "000000" updates the balance; any other code leaves the field as it was.
		if("000000".equals(userInfo.getRepCode())){
			availableBalance=userInfo.getUser().getAvailableBalance();
		}
		
	}
	private void proccessJsonT(String json) {
		EditInfoBean editInfo=JsonUtil.json2Bean(json, EditInfoBean.class);
		String repCode=editInfo.getRepCode();
		// The null check comes before equals; any code other than "000000", including null, shows
		// the failure toast and keeps the screen open.
		if(repCode!=null&&repCode.equals("000000")){
			Intent intent=new Intent(this,CashSuccessActivity.class);
			startActivity(intent);
			// Finishing here means pressing back on the success screen skips this form.
			finish();
		}else{
			ToastUtils.showShortToast(getApplicationContext(), "提现失败");
		}
		
	}
}
