/*
 * Searches stores by typed or spoken keyword and shows the results in a list that loads more pages
 * as the user pulls up. A confirm tap clears earlier results, restarts at page 1 and calls
 * getproductlistfromweb. The asynchronous reply then passes through processsearchJson, getDate,
 * which appends to mList, and binddate, which shows mList. Voice input uses the iFlytek
 * recognizer: voicesuccess configures and starts a session, and printResult merges each partial
 * result into the search box. The fields mList, currentPage, strtxt and list are shared by these
 * steps.
 */
package org.jalmevex.voice;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.ServiceSuccessBean;
import com.example.demo.JsonParser;
import com.example.http.NetUtil;
import com.example.ouping.MainActivity;
import com.example.ouping.R;
import com.example.ouping.TalletroFenlaiActivity;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.talrovo.Picture;
import org.talrovo.Product;
import org.jalmevex.dateadapter.ServicesearchProductlistdapter;
import org.jalmevex.voice.pullableview.PullToRefreshLayout;
import org.jalmevex.voice.pullableview.PullableListView;

public class ServiceproductActivity extends Activity implements View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener {
	private Context context;
	private ImageView txtvoice;
	private EditText edttxtwucxt;
	private ImageView txtssoso;
	private PullableListView mListView;
	private PullToRefreshLayout mPullToRefreshLayout;
	private ServicesearchProductlistdapter productdapate;
	private String gc_id;
	/**
	 * Collects the stores from every page loaded since the last confirm tap; both the adapter and
	 * the item click handler index into it.
	 */
	private List<Product> mList = new ArrayList<Product>();
	/**
	 * Page number sent to search.htm, starting at 1; onClick resets it to 1 on confirm and
	 * onLoadMore increments it.
	 */
	private int currentPage = 1;
	private SpeechRecognizer mIat;
	/**
	 * Recognition fragments keyed by their "sn" sequence number; LinkedHashMap keeps insertion
	 * order, so joining the values follows the order the fragments arrived.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private int ret;
	private TextView txtsure;
	private String keyword;
	private Toast mToast;
	private String mEngineType = SpeechConstant.TYPE_CLOUD;
	private ImageView iv_yuyin;
	private ImageView iv_zone_search;
	private String store_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.serviceprocuct);
		context = this;
		initView();
	}

	public void initView() {
		mListView = (PullableListView) findViewById(R.id.refreshListView1);
		edttxtwucxt = (EditText) findViewById(R.id.edttxtwucxt);
		txtvoice = (ImageView) findViewById(R.id.txtvoice);
		txtvoice.setOnClickListener(this);
		iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);
		txtssoso = (ImageView) findViewById(R.id.txtssoso);
		txtssoso.setOnClickListener(this);
		txtsure = (TextView) findViewById(R.id.txtsure);
		txtsure.setOnClickListener(this);
		iv_zone_search = (ImageView) findViewById(R.id.iv_zone_search);
		iv_zone_search.setOnClickListener(this);
		mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullmore);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mIat = SpeechRecognizer.createRecognizer(this, null);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	}

	/**
	 * Sends strtxt as the name parameter, so strtxt must be set first. The parameters are sorted
	 * by SortUtils, DES3-encrypted and sent to search.htm. The callback reads the body as a string
	 * and passes it to processsearchJson; request errors are silently ignored.
	 */
	public void getproductlistfromweb() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "shop");
		map.put("resort", "");
		map.put("currentPage", currentPage + "");
		map.put("name", strtxt);
		String s = SortUtils.sortMap(map);
		try {
			String encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "search.htm",
					encode, new Callback<String>() {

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
						public void onResponse(String resp, int id) {
							Log.i("tag", resp);
							processsearchJson(resp);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Holds the store list from the latest server reply; each response replaces it.
	 */
	List<ServiceSuccessBean.ServiceListbean> list;

	/**
	 * If getList returns null, size() throws inside the try and the exception is swallowed, so
	 * nothing is added and no toast appears.
	 */
	public void processsearchJson(String json) {
		Type listType = new TypeToken<ServiceSuccessBean>() {
		}.getType();
		ServiceSuccessBean shouyesalebean = JsonUtil.json2Bean(json, listType);
		list = shouyesalebean.getList();
		try {
			// An empty page, such as one requested past the last result, only shows a toast; mList
			// and the adapter stay as they were.
			if (list.size() == 0) {
				ToastUtils.showLongToast(context, "没有相关数据了");
			} else {
				getDate(list);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Adds one Product per store, carrying the logo and name in its Picture. salenumber is the
	 * index within this page only, so a second page of three stores gets 0, 1 and 2 again.
	 */
	public void getDate(List<ServiceSuccessBean.ServiceListbean> list) {
		for (int i = 0; i < list.size(); i++) {
			Picture picture = new Picture();
			picture.setImagestringid(list.get(i).getStore_logo());
			picture.setTitle(list.get(i).getStore_name());
			Product product = new Product();
			product.setId(list.get(i).getStore_id());
			product.setPicture(picture);
			product.setSalenumber(i);
			mList.add(product);
		}
		binddate(list);
	}

	/**
	 * Builds a new adapter over all of mList on every response, so the list shows every page
	 * loaded so far, not just the latest one.
	 */
	public void binddate(final List<ServiceSuccessBean.ServiceListbean> list) {
		productdapate = new ServicesearchProductlistdapter(context, mList);
		mListView.setAdapter(productdapate);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent tt = new Intent();
				tt.setClass(ServiceproductActivity.this,
						TalletroFenlaiActivity.class);
				tt.putExtra("mainnumber", 5);
				tt.putExtra("prent_id", 11111);
				// The clicked position indexes mList, all pages the adapter shows.
				tt.putExtra("store_name", mList.get(position).getPicture().getTitle());
				tt.putExtra("store_id", mList.get(position).getId());
				startActivity(tt);
			}
		});
	}

	String strtxt;

	@Override
	public void onClick(View v) {
		Intent tt = new Intent();
		switch (v.getId()) {
		// Clearing mList and resetting the page before reading the text makes a new search start
		// from page 1. Blank text sends no request.
		case R.id.txtsure:
			mList.clear();
			currentPage = 1;
			strtxt = edttxtwucxt.getText().toString().trim();
			if (!TextUtils.isEmpty(strtxt)) {
				getproductlistfromweb();
			}
			break;
		case R.id.txtvoice:
			voicesuccess();
			break;
		case R.id.iv_zone_search:
			tt.setClass(this, MainActivity.class);
			tt.putExtra("mainnumber", 5);
			startActivity(tt);
			break;
		default:
			break;
		}

	}

	/**
	 * Adds or replaces the fragment under its sn, then rebuilds the text from all fragments in
	 * arrival order, so the box shows the whole sentence so far. If the JSON cannot be read, sn
	 * stays null and the fragment is stored under the null key. Example: fragments "coffee" and "
	 * shop." give "coffee shop".
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mIatResults.put(sn, text);
		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		// drop the trailing punctuation of the recognized sentence
		String result = resultBuffer.toString().replaceFirst("\\p{P}$", "");
		edttxtwucxt.setText(result);
		edttxtwucxt.setSelection(edttxtwucxt.length());
	}

	/**
	 * Shows an animated recording indicator from the start of speech until speech ends or an error
	 * occurs, and passes every result to printResult.
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			iv_yuyin.setVisibility(View.VISIBLE);
			iv_yuyin.setImageResource(R.drawable.animation1);
			// getDrawable returns the animation just set by setImageResource, so start() has to
			// come after that call.
			animationDrawable = (AnimationDrawable) iv_yuyin.getDrawable();
			animationDrawable.start();
		}

		@Override
		public void onError(SpeechError error) {
			iv_yuyin.setVisibility(View.GONE);
		}

		@Override
		public void onEndOfSpeech() {
			iv_yuyin.setVisibility(View.GONE);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d("TAG", results.getResultString());
			printResult(results);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
	AnimationDrawable animationDrawable;

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	private void setParam() {
		// Clearing PARAMS first drops settings left over from an earlier session. The rest asks
		// the cloud engine for Mandarin Chinese with JSON results, which printResult parses.
		mIat.setParameter(SpeechConstant.PARAMS, null);
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

		mIat.setParameter(SpeechConstant.ACCENT, "mandarin");

		// Listening stops after 4000 ms of silence before any speech, and speech counts as
		// finished after 1500 ms of trailing silence.
		mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
		mIat.setParameter(SpeechConstant.VAD_EOS, "1500");

	}

	/**
	 * Clears the box and the stored fragments so a new dictation does not append to old text; ret
	 * is the start code returned by the SDK and is only logged.
	 */
	public void voicesuccess() {
		edttxtwucxt.setText(null);
		mIatResults.clear();
		setParam();
		ret = mIat.startListening(mRecognizerListener);
		Log.i("tag", ret + "");
	}

	/**
	 * A pull-down refresh reloads nothing and ends the refresh state at once.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.refreshFinish(0);

	}

	/**
	 * Reads the search box again and requests the next page; the reply is appended to mList later,
	 * through processsearchJson. Blank text only ends the load-more state.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

		strtxt = edttxtwucxt.getText().toString().trim();
		if (!TextUtils.isEmpty(strtxt)) {
			currentPage++;
			getproductlistfromweb();
			if (list == null || list.size() == 0) {
				pullToRefreshLayout
						.loadmoreFinish(0);
			} else {
				productdapate.notifyDataSetChanged();
				pullToRefreshLayout.loadmoreFinish(0);
			}
		} else {
			pullToRefreshLayout.loadmoreFinish(0);
		}

	}
}
