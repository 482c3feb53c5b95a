/*
 * Shows a web page for the stored user in a WebView, titled "我的红包管理", and closes when the return
 * image is tapped. The page is loaded by passing the WebView, the username and the
 * "/my_distribution.htm" path to YangLaoActivity.load.
 */
package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utils.SharedPreferencesUtil;

public class FanLiActivity extends Activity {

	private WebView wv_yanglao;
	private ImageView iv_return;
	private TextView tv_title;
	private String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanglao);
		// Falls back to null when no "username" entry is stored.
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		wv_yanglao = (WebView) findViewById(R.id.wv_yanglao);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的红包管理");
		
		// Loading is delegated to YangLaoActivity's static load, which receives the user name as
		// read, even when it is null.
		YangLaoActivity.load(wv_yanglao, userName, "/my_distribution.htm");
		initListener();
	}
	private void initListener() {
		iv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
