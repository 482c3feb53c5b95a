package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 文章/介绍页：在 WebView 里打开调用方传来的 "url"（WuCxtActivity、WulianwangActivity、FenleiActivity）。
 */
public class ShoppingIntroduceActivity extends Activity {

	private WebView mwebview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lunbo);
		mwebview = (WebView) findViewById(R.id.mwebview);
		mwebview.getSettings().setJavaScriptEnabled(true);
		mwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		mwebview.loadUrl(getIntent().getStringExtra("url"));
	}
}
