/*
 * Shows the coupon rules layout, and closes itself when its back image is tapped.
 */
package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class CouponRuleActivity extends Activity {

	private ImageView iv_rule_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_rule);
		iv_rule_back = (ImageView) findViewById(R.id.iv_rule_back);
		// finish returns to the screen below, such as the coupon list that opened it.
		iv_rule_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}



}
