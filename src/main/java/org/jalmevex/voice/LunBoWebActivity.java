/*
 * Shows a web page whose address arrives in the "lunbourl" intent extra. onCreate reads the extra
 * before initView runs, because initView starts loading it straight away and then sets scale,
 * JavaScript, link handling and viewport options on the same WebView.
 */
package org.jalmevex.voice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.ouping.R;

public class LunBoWebActivity extends Activity {
	
	private WebView mwebview;
	private Intent it;
	private String lunbourl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lunbo);
		it = getIntent();
		lunbourl  =it.getStringExtra("lunbourl");
		 initView();
	}
	
	public void initView()
	{
		mwebview = (WebView) findViewById(R.id.mwebview);
		mwebview.loadUrl(lunbourl);
		mwebview.setInitialScale(100);
		mwebview.requestFocus();
		mwebview.getSettings().setJavaScriptEnabled(true);
		// Loading each clicked URL in this view and returning true keeps navigation inside the
		// activity instead of handing links to another app.
		mwebview.setWebViewClient( new WebViewClient() { 
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
			}
		});
		WebSettings webSettings = mwebview.getSettings();        

		webSettings.setUseWideViewPort(true); 

		webSettings.setLoadWithOverviewMode(true);    

		webSettings.setBuiltInZoomControls(false); 
		webSettings.setLoadsImagesAutomatically(true);
		
	}
	

}
