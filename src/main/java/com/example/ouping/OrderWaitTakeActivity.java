/*
 * Shows the activity_order_list_wait_take layout in a TabActivity. Tapping the evaluation image
 * opens OrderEvaluateActivity with no extras.
 */
package com.example.ouping;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

public class OrderWaitTakeActivity extends TabActivity {

	private TabHost tabHost;
	private ImageView imageView_evaluation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_wait_take);
		tabHost=getTabHost();
		imageView_evaluation=(ImageView)findViewById(R.id.imageView_evaluation);
		imageView_evaluation.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OrderWaitTakeActivity.this,OrderEvaluateActivity.class);
				startActivity(intent);
			}});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The options menu reuses the login_activity1 menu resource, as the other order screens
		// here do.
		getMenuInflater().inflate(R.menu.login_activity1, menu);
		return true;
	}
}
