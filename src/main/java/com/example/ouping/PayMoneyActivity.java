/*
 * Displays the activity_pay_money layout and inflates the login_activity1 menu as its options
 * menu. It keeps no state or logic of its own.
 */
package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class PayMoneyActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_money);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login_activity1, menu);
		return true;
	}
}
