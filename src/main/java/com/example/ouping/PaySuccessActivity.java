/*
 * Shows a fixed success layout and does nothing else; it reads no extras.
 */
package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;

/**
 * 支付成功页。
 */
public class PaySuccessActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
	}
}
