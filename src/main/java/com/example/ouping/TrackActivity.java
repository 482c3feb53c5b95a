/*
 * Shows a shipment-tracking web page inside a WebView. onCreate reads the stored username and the
 * "ship_url" extra, binds the views and sets the title. initData then loads shipUrl and configures
 * the WebView, and initListener makes the back image close the activity. processJson is a second
 * path: it keeps the url from a JSON reply whose repCode is "000000", then runs initData again.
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

public class TrackActivity extends Activity {

	private WebView wv_yanglao;
	private ImageView iv_return;
	private TextView tv_title;
	private String url;
	private String userName;
	private String shipUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanglao);
		userName = SharedPreferencesUtil.getString(getApplicationContext(),
				"username", null);
		// getExtras() returns null when the launching Intent has no extras, so callers must supply
		// a "ship_url" extra holding a String.
		shipUrl = (String) this.getIntent().getExtras().get("ship_url");
		wv_yanglao = (WebView) findViewById(R.id.wv_yanglao);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("物流详情");

		initData();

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

	private void initView() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		String tex = SortUtils.sortMap(params);
		try {
			String src = DES3Util.encode(tex, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "/my_rebate.htm",
					src, new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							byte[] bytes = response.body().bytes();
							String str = new String(bytes);
							return str;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String response, int id) {
							processJson(response);

						}

					});

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void initData() {

		wv_yanglao.loadUrl(shipUrl);
		wv_yanglao.getSettings().setJavaScriptEnabled(true);
		wv_yanglao.requestFocus();
		// An initial scale of 100 shows the page at 100 percent before the viewport settings below
		// take effect.
		wv_yanglao.setInitialScale(100);
		wv_yanglao.setWebViewClient(new WebViewClient() {

			// Loading the URL in this same view and returning true keeps link taps inside this
			// WebView instead of handing them to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}
		});
		wv_yanglao.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

			}
		});
		WebSettings webSettings = wv_yanglao.getSettings();
		// A wide viewport together with overview mode lays the page out at its full width, then
		// zooms out so it fits the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

	}

	private void processJson(String json) {
		UrlBean urlBean = JsonUtil.json2Bean(json, UrlBean.class);
		String repCode = urlBean.getRepCode();
		// Checking for null first means a reply without repCode is ignored instead of throwing.
		// Any code other than "000000" is ignored as well.
		if (repCode != null && repCode.equals("000000")) {
			url = urlBean.getUrl();
			initData();

		}

	}
}
