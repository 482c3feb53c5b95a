/*
 * Confirmation screen shown after a withdrawal. The confirm button, the return icon and the Back
 * key each save "backnum" as "1", start MainActivity and close this screen, so each of these three
 * exits lands on MainActivity.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utils.SharedPreferencesUtil;

public class CashSuccessActivity extends Activity{	
	private Button btn_cashcuss;
	private ImageView iv_return;
	private TextView tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_success);
		iv_return = (ImageView)findViewById(R.id.iv_return);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("提现成功");
		btn_cashcuss = (Button)findViewById(R.id.btn_cashcuss);
		btn_cashcuss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CashSuccessActivity.this, MainActivity.class);
				// The flag is stored before startActivity, so it is already saved when
				// MainActivity is launched.
				SharedPreferencesUtil.saveString(getApplicationContext(), "backnum","1");
				startActivity(intent);
				finish();
			}
		});
		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CashSuccessActivity.this, MainActivity.class);
				SharedPreferencesUtil.saveString(getApplicationContext(), "backnum","1");
				startActivity(intent);
				finish();
			}
		});
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the Back key is intercepted; other keys go straight to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, MainActivity.class);
			SharedPreferencesUtil.saveString(getApplicationContext(), "backnum","1");
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
