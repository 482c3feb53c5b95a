/*
 * Shows a paged list of stores for the category id passed in by the launching Intent. onCreate
 * reads prent_id and className, binds the views and requests page currentPage from
 * seller_index.htm. The request parameters are sorted by SortUtils, DES3-encoded and sent through
 * NetUtil, and the reply is parsed into ServiceListBean. Each store in the reply becomes a
 * Wuliandivide appended to mListInfos, and the whole list is then handed to a new
 * WulianchaoshiDateadapter. Pulling up to load more increments currentPage and repeats the
 * request, so later pages pile onto the same list.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.ServiceListBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.talrovo.Picture;
import org.talrovo.Wuliandivide;
import org.jalmevex.dateadapter.WulianchaoshiDateadapter;
import org.jalmevex.voice.pullableview.PullToRefreshLayout;
import org.jalmevex.voice.pullableview.PullableListView;

public class WulianwangzhongxinActivity extends Activity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener{
	private Context context;
	private Intent it;
	private String className;
	/**
	 * Category id from the "prent_id" extra, 0 when the extra is absent; it is sent as sc_id and
	 * also given to the adapter.
	 */
	private int prent_id;
	//返回按钮
	private ImageView iv_zone_back;
	//显示从上一警活动传过来的商品类型名称
	private TextView iv_zone_txt;
	//显示列表的listview控件
	private PullableListView mListView;
	private PullToRefreshLayout mPullToRefreshLayout;
	//定义标记为用于判断请求服务器数据
	private int currentPage=1;
	//定义一个Wuliandivide类型的list用于接收productlist子项的值
	private List<Wuliandivide> mListInfos=new ArrayList<Wuliandivide>();
	private int[] imagegrid = {R.drawable.achaoshi, R.drawable.achaoshi, R.drawable.achaoshi, R.drawable.achaoshi,
			R.drawable.achaoshi, R.drawable.achaoshi, R.drawable.achaoshi, R.drawable.achaoshi};
	private String[] picname = {"吃喝天下", "精选美酒", "穿出时尚", "精选名车", "全球直供", "厂家直供", "用遍全球", "精致百汇"};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_wulianwangzhongxin);
		context=this;
		it=getIntent();
		prent_id=it.getIntExtra("prent_id", 0);
		className=it.getStringExtra("className");
		initView();
		try {
			// When className is null or empty the title keeps whatever text the layout gives it.
			if (!TextUtils.isEmpty(className)) {
				iv_zone_txt.setText(className);
			}
		} catch (Exception e) {}
		// 获取商品列表数据
		getServiceListdatefromweb();
	}
	// 定义一个变量来接收
	List<ServiceListBean.Serviceshoplistbean> slist;
	public void initView(){
		iv_zone_back=(ImageView) findViewById(R.id.one_search);
		iv_zone_back.setOnClickListener(this);
		// 显示数据条目的名称
		iv_zone_txt=(TextView) findViewById(R.id.iv_zone_txt);
		mListView=(PullableListView) findViewById(R.id.refreshListView1);
		mPullToRefreshLayout=(PullToRefreshLayout) findViewById(R.id.pullmore);
		mPullToRefreshLayout.setOnRefreshListener(this);
	}
	/**
	 * Appends rather than replaces, so every page received adds to mListInfos. Store grade goes
	 * into juli and description_evaluate is cast to float for pinfen, while the description text
	 * is the same fixed string for every store.
	 */
	public void inintlistDate(List<ServiceListBean.Serviceshoplistbean> list){
		for(int i=0;i<list.size();i++){
			Picture picture=new Picture("iii", 7);
			picture.setImagestringid(list.get(i).getStore_logo());
			Wuliandivide wuliandivide=new Wuliandivide();
			wuliandivide.setPicture(picture);
			wuliandivide.setName(list.get(i).getStore_name());
			wuliandivide.setSaledescribe("详细介绍："+"精致红酒套装，红红酒吧");
			wuliandivide.setJuli(list.get(i).getStore_grade());
			wuliandivide.setStore_info_url(list.get(i).getStore_info_url());
			wuliandivide.setPinfen((float)list.get(i).getDescription_evaluate());
			wuliandivide.setStoreClass_id(list.get(i).getStoreClass_id());
			wuliandivide.setStore_id(list.get(i).getStore_id());
			mListInfos.add(wuliandivide);
		}
		// Rebuilds the adapter over the whole accumulated list after each page is added.
		inintgrideDate();
	}
	WulianchaoshiDateadapter wulianchaoshiDateadapter;
	public void inintgrideDate() {
		// Each call builds a new adapter over all of mListInfos, so the view shows every page
		// loaded so far.
		wulianchaoshiDateadapter=new WulianchaoshiDateadapter(context, mListInfos,2,prent_id);
		mListView.setAdapter(wulianchaoshiDateadapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}


		});
	}
	// 获取服务器端的数据
		public void getServiceListdatefromweb() {
			// For example, prent_id 3 on the second page gives {sc_id=3, currentPage=2}, which
			// SortUtils turns into one string before encoding.
			Map<String, String> map = new HashMap<String, String>();
			map.put("sc_id", "" + prent_id);// 传递的一级分类id
			map.put("currentPage", "" + currentPage);
			String sortMap = SortUtils.sortMap(map);
			try {
				// If encoding or request setup throws, the catch only prints the trace and no
				// request is sent.
				String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
				NetUtil.getDate(URL.Url + "seller_index.htm", encode, new Callback<String>() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(String resp, int id) {
						Log.i("tag", resp);
						// The reply text is logged and then parsed, and a successful parse adds
						// the new page to the list.
						processServiceListJson(resp);
					}

					@Override
					public String parseNetworkResponse(Response response, int id) throws Exception {
						// The body bytes are decoded with the platform default charset.
						byte[] bytes = response.body().bytes();
						String body = new String(bytes);
						return body;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Any exception while reading the parsed bean is swallowed, such as a reply that does not
		 * parse into a list, and the list on screen stays as it was.
		 */
		public void processServiceListJson(String json) {
			Type type = new TypeToken<ServiceListBean>() {
			}.getType();
			ServiceListBean serviceListBean = JsonUtil.json2Bean(json, type);
			try {
				slist = serviceListBean.getList();
				// An empty page adds nothing: it shows a toast and redraws the existing list.
				if (slist.size() == 0) {
					ToastUtils.showLongToast(context, "没有相关数据");
					wulianchaoshiDateadapter.notifyDataSetChanged();
				} else {
					inintlistDate(slist);
				}
			} catch (Exception e) {
			}
		}
	@Override
	public void onClick(View view) {
		// The back image opens MainActivity with mainnumber 5 instead of finishing this activity.
		Intent it=new Intent();
		switch (view.getId()) {
		//返回按钮点击事件
		case R.id.one_search:
			it.setClass(this, MainActivity.class);
			it.putExtra("mainnumber", 5);
			startActivity(it);
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 下拉刷新操作
		pullToRefreshLayout.refreshFinish(0);
	}
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载数据操作
		currentPage++;
		getServiceListdatefromweb();
		if (slist == null || slist.size() == 0) {
			//显示加载完成
			pullToRefreshLayout.loadmoreFinish(0);
		} else {
			wulianchaoshiDateadapter.notifyDataSetChanged();
			pullToRefreshLayout.loadmoreFinish(0);
		}
	}
			
}
