/*
 * Both buttons go through startMain, which opens MainActivity with a mainnumber extra and closes
 * this screen.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 注册成功：去首页，或去会员中心。
 */
public class RegisterSuccessActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_success);
		findViewById(R.id.btn_register_suc_homepager).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMain(1);
			}
		});
		findViewById(R.id.btn_register_suc_userPercenter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startMain(4);
			}
		});
	}

	private void startMain(int number) {
		Intent intent = new Intent(this, MainActivity.class);
		// The home button passes 1 and the member-centre button passes 4; MainActivity reads the
		// extra.
		intent.putExtra("mainnumber", number);
		startActivity(intent);
		// finish keeps this page off the back stack.
		finish();
	}
}
