/*
 * Buys a VIP membership grade through the Alipay SDK, also showing the grade's name and image.
 * onCreate reads the name, picture, grade and info extras. The commit button sends introducer,
 * vip_grade and userName, sorted and DES3-encoded, to buy_vip.htm. On the success code processJson
 * stores the order string and calls payMoney, whose thread posts the SDK result to mHandler on the
 * main thread. Code "222222" shows the server's message and closes the screen. After a payment
 * attempt the handler shows a toast and simply finishes.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.bean.BuyMenberBean;
import com.example.http.NetUtil;
import com.example.utils.BitmapHelp;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.PayResultUtils;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BuyMemberActivity1 extends Activity {
	private ImageView iv_return,iv_vip_pic;
	private Button btn_commit;
	private TextView et_buy_mem_phone,tv_buy_callphone,tv_vip_grade,tv_buymember_info;
	private TextView tv_title;
	private EditText et_recommended_person;
	/**
	 * members names the grade for display, pic is passed to the image loader, and grade is sent as
	 * vip_grade.
	 */
	private String members,pic,grade,info;//购买会员级别
	private String userName;
	/**
	 * Marks payment-result messages; any other what value falls through to the default branch
	 * unchanged.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Written by processJson on the main thread just before payMoney starts the thread that reads
	 * it.
	 */
	private String orderStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_member);
		userName=SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		// All four values come from the launching intent's extras, which must be present;
		// getExtras() returns null otherwise.
		members=(String) getIntent().getExtras().get("members");
		pic=(String) getIntent().getExtras().get("pic");
		grade=(String) getIntent().getExtras().get("grade");
		info=(String) getIntent().getExtras().get("info");
		initView();
		initListener();
	}

	private void initListener() {
		iv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		btn_commit.setOnClickListener(new View.OnClickListener() {//确认购买
			
			@Override
			public void onClick(View v) {
				// Optional; an empty field sends an empty introducer.
				String introducer=et_recommended_person.getText().toString().trim();//推荐人识别码
				Map<String, String> map = new HashMap<String, String>();
				map.put("introducer", introducer);
				map.put("vip_grade", grade);
				map.put("userName", userName);
				String str = SortUtils.sortMap(map);
				try {
					String date = DES3Util.encode(str, "PLACEHOLDER_DES3_KEY_24B");
					String url = URL.Url + "buy_vip.htm";
					NetUtil.getDate(url, date, new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response, int id)
								throws Exception {
							byte[] bt=response.body().bytes();
							String json=new String(bt);
							return json;
						}

						@Override
						public void onResponse(String resp, int id) {
							// The reply is handled in processJson; only "000000" and "222222" lead
							// to visible results.
							processJson(resp);
							
						}
						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {	
						}

					});
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * 调用手机拨号 action：Intent的取值，打开电话界面的常量，
	 * "android.intent.action.DIAL"；打电话的Intent的常量 "android.intent.action.CALL"
	 *
	 * phone电话号
	 */
	private void call(String action, String phone) {
		// Blank numbers are rejected with a toast; otherwise the trimmed number becomes a tel: URI
		// for the given action.
		if (phone != null && phone.trim().length() > 0) {
			Intent intent = new Intent(action, Uri.parse("tel:" + phone.trim()));
			startActivity(intent);
		} else {
			ToastUtils.showShortToast(getApplicationContext(), "电话号码不能为空");
		}
	}

	private void initView() {
		iv_return=(ImageView)findViewById(R.id.iv_return);
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("购买成为"+members);
		et_recommended_person=(EditText)findViewById(R.id.et_recommended_person);
		iv_vip_pic=(ImageView) findViewById(R.id.iv_vip_pic);
		tv_vip_grade=(TextView) findViewById(R.id.tv_vip_grade);
		btn_commit=(Button)findViewById(R.id.btn_commit);
		// The same grade name appears in both the title and the grade label.
		tv_vip_grade.setText(members);
		// The image for the grade is loaded into iv_vip_pic from the pic extra through the shared
		// BitmapHelp utilities.
		BitmapHelp.getBitmapUtils(getApplicationContext()).display(iv_vip_pic, pic);
	
	}
	// 购买确定
	public void payMoney(){
		try {
		final Runnable payRunnable = new Runnable() {
	        @Override
	        public void run() {
	            // The SDK needs this activity to present its payment UI.
	            PayTask alipay = new PayTask(BuyMemberActivity1.this);
	            // payV2 blocks until the payment flow ends, so it runs on the new thread started
	            // below.
	            Map<String, String> result = alipay.payV2(orderStr, true);          
	            Message msg = new Message();
	            msg.what = SDK_PAY_FLAG;
	            msg.obj = result;
	            // Hands the result map to mHandler, whose handleMessage runs on the main thread
	            // because the handler was created there with the activity.
	            mHandler.sendMessage(msg);
	            
	        }
	    };
	    Thread payThread = new Thread(payRunnable);
	    payThread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case SDK_PAY_FLAG: {
	                	@SuppressWarnings("unchecked")
						PayResultUtils payResult = new PayResultUtils((Map<String, String>) msg.obj);
	                    /**
	                     * 对于支付结果，请商户依赖服务端的异步通知结果。
	                     * 同步通知结果，仅作为支付结束的通知。
	                     */
	                	payResult.getResult();
	                	
	    	            	String resultStatus = payResult.getResultStatus();
	    	            	
	   	             // 判断resultStatus 为9000则代表支付成功
	        	            if (TextUtils.equals(resultStatus, "9000")) {
	        	                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
	        	            	Toast.makeText(BuyMemberActivity1.this, "支付成功", Toast.LENGTH_SHORT).show();
	        	            	// Unlike BuyMemberActivity, neither branch opens another screen or
	        	            	// saves a flag; finishing returns to whichever activity launched
	        	            	// this one.
	        	            	finish();
	        	            } else {
	        	                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
	        	            	Toast.makeText(BuyMemberActivity1.this, "支付失败", Toast.LENGTH_SHORT).show();
	        	            	finish();
	        	            }
	    	            
	    	            
	                       
	                    break;
	                }
	                
	                default:
	                    break;
	            }
	        };
	    };

	    private void processJson(String resp) {
			BuyMenberBean buyMember=JsonUtil.json2Bean(resp, BuyMenberBean.class);
			String repCode=buyMember.getRepCode();
			String result=buyMember.getResult();
			if(repCode!=null&&repCode.equals("000000")){
				// The order string must be stored before payMoney starts the thread that sends it
				// to the SDK.
				orderStr=buyMember.getOrderStr();
				payMoney();
			}else if(repCode!=null&&repCode.equals("222222")){
				ToastUtils.showShortToast(getApplicationContext(), result);
				finish();
			}
		}
	    
	    
}
