/*
 * Inflates the activity_order_list_have_cancel layout and makes its imageView_evaluation open
 * OrderEvaluateActivity; the options menu comes from login_activity1.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

public class OrderHaveCancelActivity extends Activity {
	private ImageView imageView_evaluation;
	private TabHost tabHost;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_have_cancel);
		// The lookup comes after setContentView because findViewById searches the layout set
		// there.
		imageView_evaluation = (ImageView) findViewById(R.id.imageView_evaluation);
		imageView_evaluation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(OrderHaveCancelActivity.this,OrderEvaluateActivity.class);
				startActivity(intent);
			}
		});
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login_activity1, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

}
