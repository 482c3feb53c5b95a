/*
 * Opens a server-issued page in a WebView for the stored user. onCreate reads the saved username,
 * sets the title and calls the static load with "/my_rebate.htm". load sends the sorted,
 * DES3-encoded userName to that page. When the reply's repCode is "000000", initData opens the
 * returned url in the WebView. The back image finishes the activity.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.UrlBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class YangLaoActivity extends Activity {

	private WebView wv_yanglao;
	private ImageView iv_return;
	private String userName;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanglao);
		// Null when no username has been saved, and that null is then placed into the request map.
		userName=SharedPreferencesUtil.getString(getApplicationContext(),"username", null);

		wv_yanglao=(WebView) findViewById(R.id.wv_yanglao);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("养老基金");
		// The page path is appended to URL.Url to form the request address.
		load(wv_yanglao, userName, "/my_rebate.htm");
		initListener();
	}
	private void initListener() {
		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	/**
	 * 开始请求网络获取数据 url（my_rebate 养老基金、my_distribution 三级返利），在 WebView 里打开；
	 * FanLiActivity 和个人中心的两页（Frementone、Framenttwo）也用它
	 */
	public static void load(final WebView wv_yanglao, String userName, String page) {
		// Only userName is sent. If the reply has any repCode other than "000000", or the request
		// fails, the WebView is left untouched.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		String sortMap = SortUtils.sortMap(map);
		try {
			String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + page, encode,
					new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response, int id)
								throws Exception {
							byte[] bytes = response.body().bytes();
							String body = new String(bytes);
							return body;
						}

						@Override
						public void onResponse(String resp, int id) {
							// The reply is expected to carry both a response code and the url to
							// open.
							UrlBean bean=JsonUtil.json2Bean(resp, UrlBean.class);
							String repCode = bean.getRepCode();
							if (repCode != null && repCode.equals("000000")) {
								initData(wv_yanglao, bean.getUrl());
							}
						}

						@Override
						public void onError(Call call, Exception e, int id) {
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The load starts before the settings below are applied to the same WebView.
	 */
	private static void initData(WebView wv_yanglao, String url) {
		wv_yanglao.loadUrl(url);
		wv_yanglao.getSettings().setJavaScriptEnabled(true);
		wv_yanglao.requestFocus();
		// An initial scale of 100 means 100 percent.
		wv_yanglao.setInitialScale(100);
		// Returning true after loading the link in the same view keeps followed links inside this
		// WebView instead of handing them to another app.
		wv_yanglao.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		wv_yanglao.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});

		WebSettings webSettings = wv_yanglao.getSettings();
		// Together with overview mode, the wide viewport makes the page fit the screen width.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
	}
}
