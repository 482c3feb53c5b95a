/*
 * Runs a product search screen that takes a query from the "voicekey" extra, the edit box or voice
 * dictation. The query is sent with a sort key and page number to search.htm, and the returned
 * goods fill a pull-to-refresh list. Request parameters come from the shared fields strtxt, resort
 * and currentPage, while goodsList accumulates products across pages. Sort and confirm clicks
 * reset the page to 1 and clear goodsList before fetching; load-more raises the page and appends.
 * Each response passes through processsearchJson, getDate and binddate, and dictated fragments are
 * merged into the edit box by printResult.
 */
package org.melbelor;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.SearchlistBean;
import com.example.demo.JsonParser;
import com.example.http.NetUtil;
import com.example.ouping.R;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.talrovo.Picture;
import org.talrovo.Product;
import org.ixmezo.ProductDetailActivity;
import org.jalmevex.dateadapter.Productgridemainadapter;
import org.jalmevex.voice.pullableview.PullToRefreshLayout;
import org.jalmevex.voice.pullableview.PullableListView;

public class OpproductActivity extends Activity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener  

{
	private RelativeLayout btn_global;
	private RelativeLayout btn_salse_volume;
	private RelativeLayout btn_price;
	private RelativeLayout btn_filter;
	private ImageView iv_zone_search;
	private ImageView iv_yuyin;
	private ImageView mImgPrice;
	private TextView mTvPrice;
	private TextView mTvSaleVolume;
	private TextView mtvfilter;
	private View mOverlayHeader;
	PullableListView pgridView;
	private EditText productedittext;
    private ImageView txtssoso;
    private ImageView txtvoice;
    private TextView txtsure;
    private TextView mTvSaleVolumeGrid;
	private TextView mTvPriceGrid;
	private TextView mtvglobal;
	private LinearLayout linrone;
	private LinearLayout linrtwo;
	private LinearLayout linrthree;
	/**
	 * Price direction for the next price click: true sends "price_des" and false sends "price".
	 * Every other sort button resets it to false, so the first price click after them always sorts
	 * with "price_des".
	 */
	private boolean isSortUp;
	private String store_id;
	private PullToRefreshLayout pullToRefreshLayout;
	private Productgridemainadapter productdapate;
	private ImageView ivcall;
	private Context context;
	private Intent it;
	private String gc_id;
	/**
	 * Products shown in the list. It is cleared by every new search or sort, appended to by
	 * getDate, and read by position in the item click handler.
	 */
	private ArrayList<Product> goodsList = new ArrayList<Product>();
	/**
	 * One-based page number sent with each request; search and sort clicks set it to 1, and
	 * onLoadMore raises it.
	 */
	private int currentPage=1;
	private int currentnumber=1;
	/**
	 * Server sort key; the initial "general_des" matches the global label that onCreate colours
	 * red.
	 */
	private String resort="general_des";
	/**
	 * Goods list from the most recent response, including an empty one; onLoadMore checks it.
	 */
	List<SearchlistBean.Searchgoodslist> searchlist;
	private int[] imagechoiceid={R.drawable.img_one,R.drawable.img_two,R.drawable.img_one,R.drawable.img_two};
	List<SearchlistBean.Searchgoodslist> nlist;
	private SpeechRecognizer mIat;
	private String strtxt;
	private RelativeLayout searchnogood;
	private String keyword;
	private Toast mToast;
	private int ret;
	/**
	 * Maps each result's sn to its text. The linked map keeps arrival order for concatenation, and
	 * a repeated sn replaces its text in place.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private String mEngineType = SpeechConstant.TYPE_CLOUD;
	private int mLastFirstPosition;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_opproduct);
			this.context = this;
			getWindow().setSoftInputMode(
	                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);  
			initView();
		     // The first fetch uses this extra as the query, with page 1 and the general sort.
		     strtxt = getIntent().getStringExtra("voicekey");
		     productedittext.setText(strtxt);
			getsearchdatefromweb();
			 mtvglobal.setTextColor(Color.RED);
		
	}
    public void initView(){
        
		
		iv_zone_search = (ImageView) findViewById(R.id.iv_zone_search);
		iv_zone_search.setOnClickListener(this);
		ivcall = (ImageView) findViewById(R.id.ivcall);
		ivcall.setOnClickListener(this);
		pgridView = (PullableListView) findViewById(R.id.water_list);
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setOnRefreshListener(this);
		productedittext = (EditText) findViewById(R.id.productedittext);
		mImgPrice = (ImageView) findViewById(R.id.img_price);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTvSaleVolume = (TextView) findViewById(R.id.tv_salse_volume);
		 mtvglobal = (TextView) findViewById(R.id.tv_global);
		mtvfilter = (TextView) findViewById(R.id.tv_filter);
		mOverlayHeader = findViewById(R.id.overlayHeader);
		btn_global= (RelativeLayout) findViewById(R.id.btn_global);
		btn_global.setOnClickListener(this);
		btn_salse_volume= (RelativeLayout) findViewById(R.id.btn_salse_volume);
		btn_salse_volume.setOnClickListener(this);
		btn_price= (RelativeLayout) findViewById(R.id.btn_price);
		btn_price.setOnClickListener(this);
		btn_filter= (RelativeLayout) findViewById(R.id.btn_filter);
		btn_filter.setOnClickListener(this);
		searchnogood = (RelativeLayout) findViewById(R.id.searchnogood);
		txtssoso = (ImageView) findViewById(R.id.txtssoso);
		txtsure = (TextView) findViewById(R.id.txtsure);
		txtsure.setOnClickListener(this);
		txtvoice = (ImageView) findViewById(R.id.txtvoice);
		txtvoice.setOnClickListener(this);
		linrone = (LinearLayout) findViewById(R.id.linrone);
		linrtwo = (LinearLayout) findViewById(R.id.linrtwo);
		linrthree = (LinearLayout) findViewById(R.id.linrthree);
		mIat = SpeechRecognizer.createRecognizer(OpproductActivity.this, null);
		// One Toast is created here and reused by showTip, which only changes its text before
		// showing it.
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);
	}
	
	
	
	/**
	 * Each call flips the direction. From the initial false, the first click runs sortUp with
	 * "price_des" and the second runs sortDown with "price".
	 */
	private void sortByPrice() {
		isSortUp = !isSortUp;
		if (isSortUp) {
			sortUp();
		} else {
			sortDown();
		}
	}

	private void sortUp() {
		int darkgray = getResources().getColor(R.color.darkgray);
		mTvSaleVolume.setTextColor(darkgray);
		mtvglobal.setTextColor(darkgray);
		mTvPrice.setTextColor(Color.RED);
		mtvfilter.setTextColor(darkgray);
		mImgPrice.setImageResource(R.drawable.sort_button_price_up);
		goodsList.clear();
		resort="price_des";
		getsearchdatefromweb();
	}

	/**
	 * Reached only when isSortUp was true, that is right after a sortUp, so the labels already
	 * show price in red and only the arrow changes.
	 */
	private void sortDown() {
		mImgPrice.setImageResource(R.drawable.sort_button_price_down);
		 goodsList.clear();
		resort="price";
		getsearchdatefromweb();
	}

	/**
	 * Like sortByfilter and sortByGlobal, this resets the price toggle and arrow, colours its own
	 * label red and the rest dark gray, clears goodsList and refetches; its caller sets
	 * currentPage to 1 first.
	 */
	private void sortByVolume() {
		isSortUp = false;
		int darkgray = getResources().getColor(R.color.darkgray);
		mTvSaleVolume.setTextColor(Color.RED);
		mtvglobal.setTextColor(darkgray);
		mtvfilter.setTextColor(darkgray);
		mTvPrice.setTextColor(darkgray);
		mImgPrice.setImageResource(R.drawable.sort_button_price);
		 goodsList.clear();
		resort="salenum_des";
		getsearchdatefromweb();
	}
	private void sortByfilter() {
		isSortUp = false;
		int darkgray = getResources().getColor(R.color.darkgray);
		mtvfilter.setTextColor(Color.RED);
		mtvglobal.setTextColor(darkgray);
		mTvSaleVolume.setTextColor(darkgray);
		mTvPrice.setTextColor(darkgray);
		mImgPrice.setImageResource(R.drawable.sort_button_price);
		 goodsList.clear();
		resort="goods_click_des";
		getsearchdatefromweb();
	}
	private void sortByGlobal() {
		isSortUp = false;
		int darkgray = getResources().getColor(R.color.darkgray);
		mtvglobal.setTextColor(Color.RED);
		mtvfilter.setTextColor(darkgray);
		mTvSaleVolume.setTextColor(darkgray);
		mTvPrice.setTextColor(darkgray);
		mImgPrice.setImageResource(R.drawable.sort_button_price);
		 goodsList.clear();
		resort="general_des";
		getsearchdatefromweb();
	}
	/**
	 * 点击监听器
	 */
	@Override
	public void onClick(View v) {
		// The shared intent field is replaced on each click, and only the dial case uses it.
		it = new Intent();
		switch (v.getId()) {
		case R.id.iv_zone_search:
			finish();
			break;
		case R.id.ivcall:
			it.setAction(Intent.ACTION_DIAL);
             // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call
             // to the user.
             it.setData(Uri.parse("tel:400-000-0000"));
			startActivity(it);
			break;
		case R.id.txtsure://确定搜索
			  // The list and page are reset before the text is checked, so a blank box clears
			  // goodsList without fetching anything new.
			  goodsList.clear();
	       currentPage = 1;
			 strtxt = productedittext.getText().toString().trim();
			 if(!TextUtils.isEmpty(strtxt)){
			 getsearchdatefromweb();
			 }
			break;
		case R.id.txtvoice:
			// Clearing the old fragments stops a previous dictation's text from being prepended to
			// the new one.
			productedittext.setText(null);// 清空显示内容
			mIatResults.clear();
			// 设置参数
			 setParam();
			 ret = mIat.startListening(mRecognizerListener);
			 Log.i("tag", ret+"");
			// startListening returns an error code, and anything but SUCCESS is shown with that
			// code appended.
			if (ret != ErrorCode.SUCCESS) {
				showTip("没有相关数据" + ret);
			} 
			break;
		case R.id.btn_global:
			currentPage = 1;
			sortByGlobal();
			break;
		case R.id.btn_salse_volume:
			currentPage = 1;
			sortByVolume();
			break;
		case R.id.btn_price:
			currentPage = 1;
			sortByPrice();
			break;
		case R.id.btn_filter:
			currentPage = 1;
			sortByfilter();
			break;
		}
	}
	/**
	 * Shows an animated image while the user speaks and hides it on error or at the end of speech.
	 * Every result chunk, last or not, goes to printResult, which only fills the edit box; no
	 * search starts until txtsure is pressed.
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		
		private AnimationDrawable animationDrawable;

		@Override
		public void onBeginOfSpeech() {
			iv_yuyin.setVisibility(View.VISIBLE);
			iv_yuyin.setImageResource(R.drawable.animation1);
			// The cast needs R.drawable.animation1 to be an animation-list drawable, or it throws
			// ClassCastException.
			animationDrawable = (AnimationDrawable)iv_yuyin.getDrawable();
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
		public void onVolumeChanged(int volume, byte[] data) {
			
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d("TAG", results.getResultString());
			printResult(results);
			
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			
		}
	};
	/**
	 * The text comes from JsonParser and the sn from the raw JSON; if parsing fails, sn stays null
	 * and the text is stored under the null key. All stored fragments are then joined in order and
	 * one trailing punctuation mark is dropped, for example "red " under sn 1 and "shoes." under
	 * sn 2 give "red shoes." and then "red shoes".
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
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
		String result = resultBuffer.toString().replaceFirst("\\p{P}$", "");
		
		productedittext.setText(result);
		productedittext.setSelection(productedittext.length());
							
	}
	private void showTip(String str) {
		mToast.setText(str);
		mToast.show();
	}
	  /**
	   * Run this before each startListening. Resetting the params clears earlier settings, and the
	   * json result type is what printResult parses.
	   */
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
			//设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
				mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
			//设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
				mIat.setParameter(SpeechConstant.VAD_EOS, "1500");
			

			
			}
	

	/**
	 * Puts type, resort, currentPage and name in a map, turns it into one string with
	 * SortUtils.sortMap, DES3-encrypts it and sends it to search.htm through NetUtil. The call is
	 * asynchronous: this method returns before the response, which arrives in onResponse. An
	 * encoding failure is only printed, and onError is empty, so a failed request leaves the list
	 * as it was.
	 */
	public void getsearchdatefromweb() {
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "goods");
		map.put("resort", resort);
		map.put("currentPage",currentPage+"");
		map.put("name",strtxt );
		String s = SortUtils.sortMap(map);
		try {
			String encode = DES3Util.encode(s,
					"PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "search.htm",
					encode, new Callback<String>() {

						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {

						}

						@Override
						public String parseNetworkResponse(
								Response response, int arg1)
								throws Exception {
							// The whole body is read and decoded with the platform default
							// charset.
							byte[] bytes = response.body().bytes();
							String s = new String(bytes);
							
							return s;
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
	 * Any exception inside the try, including a null bean or list, is silently swallowed. An empty
	 * list shows a toast but still replaces searchlist; a non-empty one is appended and hides the
	 * no-goods view.
	 */
	public void processsearchJson(String json) {
		Type listType = new TypeToken<SearchlistBean>() {
		}.getType();
		SearchlistBean shouyesalebean = JsonUtil.json2Bean(
				json, listType);
		try {
			searchlist = shouyesalebean.getList();
			if(searchlist.size()==0){
				ToastUtils.showLongToast(context, "没有相关数据");
			}else{
				
				getDate(searchlist);
				searchnogood.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			
		}

	}
	/**
	 * Each entry becomes a Product whose Picture carries the photo and name, and whose price,
	 * description, sales count and id come from the same entry. New products are added after those
	 * already in goodsList.
	 */
	public void getDate(List<SearchlistBean.Searchgoodslist> list) {
		for (int i = 0; i < list.size(); i++) {
			Picture picture =new Picture();
			picture.setImagestringid(list.get(i).getGoods_photo());
			picture.setTitle(list.get(i).getGoods_name());
			Product product = new Product();
			
		
			product.setPicture(picture);
			product.setSortprice(list.get(i).getStore_price());
		    product.setPudescribe(list.get(i).getGoods_name());
		    product.setSalenumber(list.get(i).getGoods_salenum());
			 product.setId(list.get(i).getGoods_id());
			goodsList.add(product);
			
		}
		binddate();
		
	}
	/**
	 * Every response builds a new adapter over the whole goodsList and sets a new click listener,
	 * instead of notifying the existing adapter.
	 */
	public void binddate(){
		productdapate = new Productgridemainadapter(context, goodsList);
		pgridView.setAdapter(productdapate);
		pgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				it.setClass(OpproductActivity.this, ProductDetailActivity.class);
				// The position indexes goodsList directly, so the adapter must show goodsList in
				// its own order.
				it.putExtra("goods_id",goodsList.get(position).getId());
				startActivity(it);
				
			}
		});
	
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull-down refresh does no reload; it ends the refresh at once.
		pullToRefreshLayout.refreshFinish(0);
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	  strtxt = productedittext.getText().toString().trim();
	  if(!TextUtils.isEmpty(strtxt)){
	   // The page rises before the request, for example from 1 to 2 after the first page.
	   currentPage = currentPage +1;
	   getsearchdatefromweb();
	    // The request above is still in flight, so this reads searchlist from the previous
	    // response. The new page reaches the list later through getDate and binddate.
	    if(searchlist == null || searchlist.size() == 0) {
	        pullToRefreshLayout.loadmoreFinish(0);
	    } else {
		
	  
	    	 productdapate.notifyDataSetChanged();
	        pullToRefreshLayout.loadmoreFinish(0);
	    }
	    } else {
	        // A blank box ends the load-more without changing the page.
	        pullToRefreshLayout.loadmoreFinish(0);
	    }
	}

}
