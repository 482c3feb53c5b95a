/*
 * Shows a title-less message screen whose single wired control, the iv_zone_search image, opens
 * MainActivity.
 */
package org.melbelor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.ouping.MainActivity;
import com.example.ouping.R;

public class OpMessageActivity extends Activity implements View.OnClickListener{
	private ImageView iv_zone_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_op_message);
		initView();
	}
public void initView(){
        
		
		iv_zone_search = (ImageView) findViewById(R.id.iv_zone_search);
		iv_zone_search.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_zone_search:
			// MainActivity is started without calling finish(), so this screen stays on the back
			// stack beneath it; clicks from any other view id do nothing.
			Intent it = new Intent();
			it.setClass(OpMessageActivity.this, MainActivity.class);
			startActivity(it);
			break;
		}
	}
}
