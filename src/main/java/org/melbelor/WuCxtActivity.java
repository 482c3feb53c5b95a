/*
 * Searches articles by keyword and shows each result's title and time in a pull-to-load list; the
 * keyword can be typed or dictated. onCreate builds the views and searches at once if the intent
 * extra "voicekey" holds text. The confirm button resets to page 1 and clears the rows, while
 * pulling up raises currentPage and searches again. getArticalListdatefromweb sorts and
 * DES3-encodes the query and sends it to search.htm through NetUtil.getDate. processsearchJson
 * parses the reply into alist, and getDate appends those articles to the shared list and rebinds
 * it. Dictation writes its text into the box through the recognizer listener and printResult.
 */
package org.melbelor;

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
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.AritcalBean;
import com.example.demo.JsonParser;
import com.example.http.NetUtil;
import com.example.ouping.MainActivity;
import com.example.ouping.R;
import com.example.ouping.ShoppingIntroduceActivity;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.ErrorCode;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.talrovo.Product;
import org.jalmevex.voice.pullableview.PullToRefreshLayout;
import org.jalmevex.voice.pullableview.PullableListView;

public class WuCxtActivity extends Activity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener {
	private EditText edttxtwucxt;
	private ImageView txtvoice,txtssoso;
	private TextView txtsure;
	private RelativeLayout btn_global,btn_salse_volume,btn_price;
	private RelativeLayout searchnogood;
	private ImageView iv_zone_search;
	private ImageView ivcall;
	private String store_id,gc_id;
	private Intent it;
	private String keyword;
	private String strtxt;
	private String username;
	/**
	 * Return code of the last startListening call; voicesuccess compares it with
	 * ErrorCode.SUCCESS.
	 */
	private int ret;
	private ImageView iv_yuyin;
	private SpeechRecognizer mIat;
	private Toast mToast;
	// 引擎类型
	private String mEngineType = SpeechConstant.TYPE_CLOUD;
	private Context context;
	private int mLastFirstPosition;
	private LinkedList<Product> mListInfos=new LinkedList<Product>();
	private ArrayList<Product> goodsList=new ArrayList<Product>();
	private ArrayList<Product> goodsListCopy=new ArrayList<Product>();
	
	PullToRefreshLayout pullmore;
	/**
	 * Page number sent with every search; the confirm button resets it to 1 and each load-more
	 * pull raises it by one.
	 */
	private int currentPage=1;
	PullableListView mListView;
	/**
	 * Rows shown by the adapter, one map per article holding title, time and id; pages keep
	 * appending to it, and only the confirm button clears it.
	 */
	private List<Map<String, Object>> list;
	private SimpleAdapter adapter;
	/**
	 * Articles from the most recently parsed response; onLoadMore also reads it to decide whether
	 * to notify the adapter.
	 */
	List<AritcalBean.AritcalListBean> alist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Must come before setContentView, because Android rejects window features requested
		 // after content is added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wucxt);
		context=this;
		username=SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		initView();
		// SaosuoActivity 传来的搜索词（热词、历史）直接搜索
		strtxt = getIntent().getStringExtra("voicekey");
		// strtxt must be set before the request, since getArticalListdatefromweb reads this field
		// for the "name" parameter; currentPage is still at its initial 1 here.
		if (!TextUtils.isEmpty(strtxt)) {
			edttxtwucxt.setText(strtxt);
			getArticalListdatefromweb();
		}
	}

	/**
	 * Runs after setContentView, because findViewById searches the inflated layout; it also
	 * creates list, which must exist before any search response appends to it.
	 */
	public void initView()
	{
		iv_zone_search=(ImageView) findViewById(R.id.iv_zone_search);
		iv_zone_search.setOnClickListener(this);
		mListView=(PullableListView) findViewById(R.id.refreshListView1);
		edttxtwucxt=(EditText) findViewById(R.id.edttxtwucxt);
		txtvoice=(ImageView) findViewById(R.id.txtvoice);
		txtvoice.setOnClickListener(this);
		iv_yuyin=(ImageView) findViewById(R.id.iv_yuyin);
		txtssoso=(ImageView) findViewById(R.id.imagessoso);
		txtsure=(TextView) findViewById(R.id.txtsure);
		txtsure.setOnClickListener(this);
		pullmore=(PullToRefreshLayout) findViewById(R.id.pullmore);
		pullmore.setOnRefreshListener(this);
		// 初始化识别对象
		mIat = SpeechRecognizer.createRecognizer(this, null);
		// One Toast is reused by showTip, so a new tip replaces the text of the old one instead of
		// queueing another toast.
		mToast = Toast.makeText(this,"",Toast.LENGTH_SHORT);
		list=new ArrayList<Map<String,Object>>();
	}

	/**
	 * Turns each article into a map and appends it to list, so later pages land after earlier
	 * ones; with 10 articles on page 1 and 5 on page 2 the list holds 15 rows. The keys must match
	 * the names binddate binds.
	 */
	public void getDate(List<AritcalBean.AritcalListBean> alist)
	{
		for (int i = 0; i < alist.size(); i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("wulianhotname", alist.get(i).getArticle_title());
			map.put("wulianhottime", alist.get(i).getArticle_addTime());
			map.put("wulianhotid", alist.get(i).getArticle_id());
			list.add(map);
		}
		binddate();
	}
	
	public void binddate()
	{
		// A new adapter is built on every call, but it wraps the same list object, so rows from
		// earlier pages stay. Only the title and time keys are shown; wulianhotid stays in the map
		// for the click handler.
		adapter=new SimpleAdapter(WuCxtActivity.this, list,R.layout.user,  new String[]{"wulianhotname","wulianhottime"}, new int[]{R.id.wulianhotname,R.id.wulianhottime});
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// position indexes list directly; the row's id and the stored username go into the
				// article page URL, which opens in ShoppingIntroduceActivity with mainnumber 3.
				String url=URL.Host + "wechat/new_article.htm?id="+list.get(position).get("wulianhotid")+"&&userName="+username;
				Intent it=new Intent();
				it.setClass(WuCxtActivity.this, ShoppingIntroduceActivity.class);
				it.putExtra("mainnumber", 3);
				it.putExtra("url",url);
				startActivity(it);
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		it=new Intent();
		switch (view.getId()) {
		case R.id.iv_zone_search:
			startActivity(new Intent(WuCxtActivity.this,MainActivity.class));
			break;
		case R.id.txtsure:
			// A fresh search starts from page 1 with no old rows, so results from the previous
			// keyword are not mixed in. When the trimmed text is empty, no request is made.
			currentPage=1;
			list.clear();
			strtxt=edttxtwucxt.getText().toString().trim();
			if(!TextUtils.isEmpty(strtxt))
			{
				getArticalListdatefromweb();
			}
			break;
		case R.id.txtvoice:
			// Starts dictation; the case then falls into default, which only breaks.
			voicesuccess();
		default:
			break;
		}
	}
	
	/**
	 * Builds the parameters type=article, currentPage and name=strtxt, turns the map into one
	 * sorted string, encodes it with DES3Util and sends it. The call is asynchronous, so this
	 * method returns before any results arrive. Encoding exceptions are printed, and network
	 * failures reach the empty onError, which leaves the list as it was.
	 */
	public void getArticalListdatefromweb() //搜索文章列表
	{
		Map<String, String> map=new HashMap<String, String>();
		map.put("type", "article");
		map.put("currentPage", currentPage+""); 
		map.put("name",strtxt);
		String s = SortUtils.sortMap(map);
		String encode;
		try {
			encode = DES3Util.encode(s,"PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "search.htm", encode, new Callback<String>() {

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}

				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					// Reads the whole body and decodes it with the platform default charset.
					byte[] bytes = response.body().bytes();
					String str = new String(bytes);
					return str;
				}

				@Override
				public void onResponse(String resp, int arg1) {
					Log.i("tag", resp);
					processsearchJson(resp);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the reply onto AritcalBean through a TypeToken. An empty article list shows a "no data"
	 * toast, and a non-empty one goes to getDate. Any exception inside the try, for example from a
	 * null bean or list, is ignored and the rows stay unchanged.
	 */
	public void processsearchJson(String r)
	{
		Type listType = new TypeToken<AritcalBean>(){}.getType();
		AritcalBean historyBeanInfo = JsonUtil.json2Bean(r, listType);
		try {
			alist = historyBeanInfo.getList();
			if(alist.size()==0)
			{
				ToastUtils.showLongToast(context, "没有相关数据");
				adapter.notifyDataSetChanged();
			}else{
				getDate(alist);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * onBeginOfSpeech shows iv_yuyin and starts its frame animation, and both error and end of
	 * speech hide it again. The cast needs R.drawable.animation1 to be an animation drawable. Each
	 * result is passed to printResult whatever the value of isLast.
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			iv_yuyin.setVisibility(View.VISIBLE);
			iv_yuyin.setImageResource(R.drawable.animation1);
			animationDrawable=(AnimationDrawable) iv_yuyin.getDrawable();
			animationDrawable.start();
		}
		@Override
		public void onError(SpeechError error) {
			iv_yuyin.setVisibility(View.GONE);
		}
		@Override
		public void onEndOfSpeech() {
			showTip("说话结束");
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

		private AnimationDrawable animationDrawable;
	};
	/**
	 * Partial dictation results keyed by their "sn" value. LinkedHashMap keeps arrival order, so
	 * joining the values gives the text in sequence, and a repeated sn replaces its text without
	 * moving it. voicesuccess clears it before each session.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	/**
	 * Joins every stored fragment and writes the result into the box. For example, sn 1 giving
	 * "hello" and sn 2 giving "world." produce "helloworld".
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());
		// If the JSON cannot be parsed, sn stays null and the text is stored under the null key,
		// which LinkedHashMap accepts; optString gives "" when the field is absent.
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject 	resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {	
			e.printStackTrace();
		}
		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}
		// Removes only one trailing punctuation mark, so "ok?!" becomes "ok?".
		String result = resultBuffer.toString().replaceFirst("\\p{P}$", "");
		edttxtwucxt.setText(result );
		// Puts the cursor after the dictated text.
		edttxtwucxt.setSelection(edttxtwucxt.length());
	}
	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}
	private void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);

		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// 设置语言
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// 设置语言区域
		mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
		// Silence limits, in milliseconds, before speech starts and after it ends.
		mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
		mIat.setParameter(SpeechConstant.VAD_EOS, "1500");
	}
	/**
	 * Empties the box and the earlier fragments so a new session does not append to old text.
	 * setParam runs before startListening so the settings apply to this session, and a failing
	 * code is shown in a tip.
	 */
	public void voicesuccess()
	{
		edttxtwucxt.setText(null);
		mIatResults.clear();
		setParam();
		ret=mIat.startListening(mRecognizerListener);
		Log.i("tag", ret+"");
		if (ret != ErrorCode.SUCCESS) {
			showTip("没有相关数据"+ret);
		} 
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.refreshFinish(0);  
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		 strtxt=edttxtwucxt.getText().toString();
		 if(!TextUtils.isEmpty(strtxt))
		 {
			 currentPage++;
			 getArticalListdatefromweb();
			 if(alist==null||alist.size()==0)
			 {
				 pullToRefreshLayout.loadmoreFinish(0);
			 }else
			 {
				 adapter.notifyDataSetChanged();
				 pullToRefreshLayout.loadmoreFinish(0);
			 }
		 }else
		 {
			 pullToRefreshLayout.loadmoreFinish(0);
		 }
	}
}
