/*
 * Shows one product's details and lets the user pick a quantity, add the product to the cart, buy
 * it now or save it as a favorite. onCreate reads goods_id from the launching intent and the
 * stored username, then getdetaildatefromweb asks the server for the product. processdetailJson
 * stores the reply in list and loads the first entry's URL into the WebView. Each server call
 * builds a parameter map, flattens it with SortUtils, encodes it with DES3Util and sends it
 * through NetUtil, which hands the reply to a matching process method. Cart and buy-now read the
 * unit price and store id from list.get(0), so they do nothing until the detail reply has arrived.
 */
package org.ixmezo;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.CarBean;
import com.example.bean.GoodsdetailBean;
import com.example.bean.PaySuccessBean;
import com.example.http.NetUtil;
import com.example.ouping.MainActivity;
import com.example.ouping.R;
import com.example.ouping.ShoppingOrderActivity;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.tordania.ShoppingCartActivity;

public class ProductDetailActivity extends Activity implements
																			OnClickListener {

	private ImageView iv_return, imageView_collect, imagseecar;
	private TextView tv_title;
	private RadioButton radio_shoping_cart, radio_buy_now;
	private WebView mwebview;
	private String encode, userName;
	private Context context;
	private Intent it;
	private LinearLayout btncall;
	/**
	 * viewtry01, viewtry02 and viewtry03 form the quantity stepper: the increment button, the
	 * count text and the decrement button.
	 */
	private ImageView viewtry01, viewtry03, iv_zone_search, imageView_share,
			iv_zone_back;
	private TextView viewtry02;
	private CarBean carBean;
	private Bundle bundle;
	private GoodsdetailBean goodsdetailBean;
	private List<GoodsdetailBean.EveryGoodsbean> list;
	/**
	 * Product id sent with every request and passed to the order screen; it is 0 when the intent
	 * carries no goods_id extra.
	 */
	private int goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_detail);
		context = this;
		initView();
		it = getIntent();
		goods_id = it.getIntExtra("goods_id", 0);
		// Read only once, here. Buy-now and favorite therefore see the login state as it was at
		// creation, while the cart icon and addcardatefromweb read the preferences again on each
		// click.
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		getdetaildatefromweb();
		
	}

	public void initView() {
		bundle = new Bundle();
		viewtry01 = (ImageView) findViewById(R.id.viewtry01);
		viewtry01.setOnClickListener(this);
		viewtry02 = (TextView) findViewById(R.id.viewtry02);
		viewtry02.setOnClickListener(this);
		viewtry03 = (ImageView) findViewById(R.id.viewtry03);
		viewtry03.setOnClickListener(this);
		radio_shoping_cart = (RadioButton) findViewById(R.id.radio_shoping_cart);
		radio_shoping_cart.setOnClickListener(this);
		radio_buy_now = (RadioButton) findViewById(R.id.radio_buy_now);
		radio_buy_now.setOnClickListener(this);
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("商品详情");
		iv_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView_collect = (ImageView) findViewById(R.id.imageView_collect);
		imageView_collect.setOnClickListener(this);
		imagseecar = (ImageView) findViewById(R.id.imagseecar);
		imagseecar.setOnClickListener(this);
		mwebview = (WebView) findViewById(R.id.mwebview);
	}

	@Override
	public void onClick(View view) {
		// A fresh intent for each click; each branch sets its own target class and extras.
		Intent it = new Intent();
		switch (view.getId()) {
			case R.id.iv_zone_search:
				
				it.setClass(this, MainActivity.class);
				startActivity(it);
				break;
			case R.id.imagseecar:
				String username = SharedPreferencesUtil.getString(context, "username", null);
				// Without a login, MainActivity is opened with mainnumber 4 and this screen is
				// closed.
				if (TextUtils.isEmpty(username)) {
					Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
					it.setClass(this, MainActivity.class);
					it.putExtra("mainnumber", 4);
					startActivity(it);
					finish();
				} else {
					it.setClass(this, ShoppingCartActivity.class);
					startActivity(it);
				}
				break;
			case R.id.viewtry01:
				// Incrementing re-enables the decrement button, which the case below disables when
				// the count is 1.
				viewtry03.setClickable(true);
				String li = viewtry02.getText().toString();
				// The count text is parsed as an int, so it must hold digits only.
				int jt = Integer.valueOf(li);
				jt++;
				viewtry02.setText(String.valueOf(jt));
				break;
			case R.id.viewtry03:
				String i = viewtry02.getText().toString();
				int j = Integer.valueOf(i);
				// The count stops at 1. From "1" it stays "1" and the minus button is disabled;
				// from "3" it becomes "2" and the button stays clickable.
				if (j == 1) {
					j = 1;
					viewtry03.setClickable(false);
				} else {
					j--;
					viewtry03.setClickable(true);
				}
				viewtry02.setText(String.valueOf(j));
				break;
			case R.id.radio_shoping_cart:
				addcardatefromweb();
				
				break;
			case R.id.radio_buy_now:
				if (TextUtils.isEmpty(userName)) {
					ToastUtils.showLongToast(context, "请登录");
					it.setClass(this, MainActivity.class);
					it.putExtra("mainnumber", 4);
					startActivity(it);
					finish();
				} else if (list != null && list.size() > 0) { // 商品详情到了才能下单
					it.setClass(this, ShoppingOrderActivity.class);
					it.putExtra("goods_id", goods_id);
					it.putExtra("payways", "alonepay");
					// The quantity goes to the order screen as the raw count text, and the store
					// id comes from the first detail entry.
					it.putExtra("paycount", viewtry02.getText().toString());
					it.putExtra("store_id", list.get(0).getStore_id());
					startActivity(it);
				}
				break;
			case R.id.imageView_collect:
				if (TextUtils.isEmpty(userName)) {
					Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
					it.setClass(this, MainActivity.class);
					it.putExtra("mainnumber", 4);
					startActivity(it);
					finish();
				} else {
					tocollectfromweb();
				}
				break;
			default:
				break;
		}
	}

	public void addcardatefromweb() {
		// Reads the username from the preferences again rather than using the userName field.
		String username = SharedPreferencesUtil.getString(context, "username", null);
		// Unlike the other login checks, this one opens MainActivity without finishing this
		// screen.
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
			Intent it = new Intent();
			it.putExtra("mainnumber", 4);
			it.setClass(this, MainActivity.class);
			startActivity(it);
			
		} else if (list != null && list.size() > 0) { // 商品详情到了才有单价
			Map<String, String> map = new HashMap<String, String>();
			// Line total is the unit price times the count. For example, a price of 12.5 with
			// count "2" gives 25.0, which is sent as the string "25.0".
			Double everytotal = (list.get(0).getGoods_price())
					* Integer.valueOf(viewtry02.getText().toString());
			map.put("userName", username);
			map.put("goods_id", goods_id + "");
			map.put("count", viewtry02.getText().toString().trim());
			map.put("price", everytotal + "");
			// buy_type holds a literal pair of single quotes, not an empty string.
			map.put("buy_type", "''");
			map.put("gsp", "goods_id");
			// SortUtils turns the map into one string, and that string is what gets DES3-encoded
			// and sent.
			String newStr = SortUtils.sortMap(map);
			Log.i("tag", newStr);

			try {
				encode = DES3Util.encode(newStr, "PLACEHOLDER_DES3_KEY_24B");
				Log.i("tag", encode);
				NetUtil.getDate(URL.AddCar,
						encode, new com.zhy.http.okhttp.callback.Callback<String>() {
							@Override
							public void onError(Call call, Exception e, int id) {
							}

							@Override
							public String parseNetworkResponse(Response response,
									int id) throws Exception {
								// The reply body is read into a string here, and onResponse then
								// passes that string to processcarJson.
								return new String(response.body().bytes());
							}

							@Override
							public void onResponse(String response, int id) {
								Log.i("tag", response);
								processcarJson(response);
							}

						});

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public void processcarJson(String response) {
		carBean = JsonUtil.json2Bean(response, CarBean.class);
		// Only the reply code "000000" counts as success; any other code shows nothing.
		if (carBean.getRepCode().equals("000000")) {
			Toast.makeText(context, "加入购物车成功", Toast.LENGTH_LONG).show();
		}
	}

	public void getdetaildatefromweb() {
		Map<String, String> map = new HashMap<String, String>();
		// Only goods_id is sent, so the detail request works without a login.
		map.put("goods_id", goods_id + "");
		String s = SortUtils.sortMap(map);
		try {
			encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");

			NetUtil.getDate(URL.GoodsDetailList,
					encode, new com.zhy.http.okhttp.callback.Callback<String>() {
						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public String parseNetworkResponse(Response response, int id) throws Exception {
							return new String(response.body().bytes());
						}

						@Override
						public void onResponse(String response, int id) {
							Log.i("tag", response);
							processdetailJson(response);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void processdetailJson(String response) {
		java.lang.reflect.Type listType = new TypeToken<GoodsdetailBean>() {
		}.getType();
		// The TypeToken gives json2Bean the full generic type, so the nested entry list is filled
		// as well.
		goodsdetailBean = JsonUtil.json2Bean(response, listType);
		// list is assigned before the try, so cart and buy-now become usable even if setting up
		// the page below fails.
		list = goodsdetailBean.getList();
		try {
			// An empty list throws here, and the empty catch below swallows it, leaving the
			// WebView blank.
			mwebview.loadUrl(list.get(0).getUrl());
			mwebview.setInitialScale(100);
			mwebview.requestFocus();
			mwebview.getSettings().setJavaScriptEnabled(true);
			// Links clicked in the page are loaded into this same WebView, and returning true
			// stops the system from handling them elsewhere.
			mwebview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});

			WebSettings webSettings = mwebview.getSettings();
			// Wide viewport together with overview mode fits the page width to the screen.
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setBuiltInZoomControls(false);
			webSettings.setLoadsImagesAutomatically(true);
		} catch (Exception e) {
		}

	}

	public void tocollectfromweb() {
		Map<String, String> map = new HashMap<String, String>();
		// Uses the userName field, which onClick has already checked is not empty.
		map.put("userName", userName);
		map.put("goods_id", goods_id + "");
		String s = SortUtils.sortMap(map);
		try {
			encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(
					URL.Add_favorite, encode,
					new com.zhy.http.okhttp.callback.Callback<String>() {

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public String parseNetworkResponse(Response response, int id) throws Exception {
							return new String(response.body().bytes());
						}

						@Override
						public void onResponse(String response, int id) {
							processcollectJson(response);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void processcollectJson(String response) {
		PaySuccessBean carBean = JsonUtil.json2Bean(response,
				PaySuccessBean.class);
		// On success, the server's result text is shown as the toast.
		if (carBean.getRepCode().equals("000000")) {
			Toast.makeText(context, carBean.getResult(), Toast.LENGTH_LONG)
					.show();
		}
	}
}
