/*
 * Retry screen for a payment. It reads the order string and pay type from its intent, shows only
 * the radio button for that type, and pays when the main button is pressed. For type 1 it runs
 * Alipay's PayTask on a worker thread and posts the result string to mHandler, which picks the
 * next screen. Types 2 and 3 only show a toast.
 */
package com.example.ouping;

import alipay.sdk.pay.demo.PayResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

public class PayFailureActivity extends Activity{

	private RadioGroup mRadioGroup;
	/**
	 * 1 selects Alipay. 2 and 3 select the options shown by radioButton12 and radioButton13. Both
	 * bindview and the pay button branch on this value.
	 */
	private int paytypeencode=1;
	private RadioButton radioButton01;
	private Context context;
	private Button button_login;
	private RadioButton radioButton12;
	private RadioButton radioButton13;
	private ImageView imageView_back;
	private TextView textView1;
	private String order;
	private Intent it;
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * The handler is built as a field on the main thread, so handleMessage runs there and can show
	 * toasts and start activities for the result posted by the pay thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿下列出的签名参数加上商户自己生成的签名原文并进行验签，
				// 商户需要验证该签名成功后，再异步通知到商户的异步通知接口处理支付同步通知结果。
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 9000:支付成功，8000：支付结果确认中，其他值表示支付失败
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayFailureActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();

					Intent intent=new Intent(PayFailureActivity.this,PaySuccessActivity.class);
					startActivity(intent);

				} else {
					// 判断resultStatus 为非9000则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayFailureActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误

						Toast.makeText(PayFailureActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

						Intent intent=new Intent(PayFailureActivity.this,PayFailureActivity.class);
						intent.putExtra("paytypeencode",paytypeencode);
						intent.putExtra("order", order);
						startActivity(intent);
						finish();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayFailureActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_failure);
		context=this;
		order=getIntent().getStringExtra("order");
		// A missing extra falls back to 1, which selects Alipay.
		paytypeencode =getIntent().getIntExtra("paytypeencode", 1); 
		initView();
		bindview();
	}

	public void initView() {
		mRadioGroup=(RadioGroup) findViewById(R.id.radioGroup1);
		imageView_back=(ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		textView1=(TextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent tt=new Intent();
				tt.setClass(PayFailureActivity.this, NewOrderListActivity.class);
				startActivity(tt);
			}
		});

		radioButton01=(RadioButton) findViewById(R.id.radioButton01);
		radioButton12=(RadioButton) findViewById(R.id.radioButton12);
		radioButton13=(RadioButton) findViewById(R.id.radioButton13);
		button_login=(Button) findViewById(R.id.button_login);
		button_login.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(paytypeencode==1){
					payByAlipay();
				}
				if(paytypeencode==2){
					Toast.makeText(context, "微信支付", Toast.LENGTH_LONG).show();
				}
				if(paytypeencode==3){
					Toast.makeText(context, "余额支付", Toast.LENGTH_LONG).show();
				}
			}});
	}
	public void bindview() {
		// For types 1 to 3, exactly one of the three buttons is checked here and the other two are
		// hidden. Any other value leaves all three visible and checks none of them.
		if(paytypeencode==1){
			mRadioGroup.check(R.id.radioButton01);
			radioButton12.setVisibility(View.GONE);
			radioButton13.setVisibility(View.GONE);

		}
		if(paytypeencode==2){
			mRadioGroup.check(R.id.radioButton12);
			radioButton01.setVisibility(View.GONE);
			radioButton13.setVisibility(View.GONE);

		}
		if(paytypeencode==3){
			mRadioGroup.check(R.id.radioButton13);
			radioButton12.setVisibility(View.GONE);
			radioButton01.setVisibility(View.GONE);
		}

	}
	public void payByAlipay() {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(PayFailureActivity.this);
				// pay is called off the main thread. Its result string is handed back through
				// mHandler as an SDK_PAY_FLAG message.
				String result = alipay.pay(order, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};


		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
