/*
 * Shows a fixed layout whose back image closes the activity through finish, and keeps no other
 * state.
 */
package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class NoCollectActivity extends Activity {
	private ImageView ii_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_no_collect);
		 ii_back = (ImageView) findViewById(R.id.ii_back);
		 ii_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
