/*
 * Single-button screen that sends the user back to registration.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 注册失败：重新注册。
 */
public class RegisterFailureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_failure);
		findViewById(R.id.btn_failed_register).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RegisterFailureActivity.this, RegisterActivity.class));
				// finish removes this screen, so pressing back from registration does not return
				// to the failure page.
				finish();
			}
		});
	}
}
