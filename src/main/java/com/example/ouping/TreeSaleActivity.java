/*
 * Inflates the three-level-sale layout and fills the options menu from the login_activity1 menu
 * resource.
 */
package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class TreeSaleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_level_sale);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login_activity1, menu);
		return true;
	}

}
