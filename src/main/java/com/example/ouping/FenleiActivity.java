/*
 * Shows a list of article titles and times for one article class id passed in the intent. onCreate
 * reads username, topname, mark and smallid. If smallid is nonzero, mark selects the endpoint:
 * "chengxintong" uses the CXT list and any other value uses the IOT list. Both requests send the
 * same sorted, DES3-encrypted parameters, and both responses go through processJson. On code
 * "000000", processJson calls inintlistDate, which builds a SimpleAdapter; tapping a row opens
 * ShoppingIntroduceActivity with that item's url. The back control starts MainActivity with
 * mainnumber 3 or 2, depending on mark.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.bean.AriticalSearchBean;
import com.example.bean.WulianwangtwofenleiBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.talrovo.Picture;
import org.talrovo.Wuliandivide;
import org.almeren.MyGrideView;

public class FenleiActivity extends Activity implements View.OnClickListener {
	/**
	 * Copied from the smallid extra and sent as the articleClass_id request parameter.
	 */
	private int articleClass_id;
	private ListView mListView;
	private List<Map<String, Object>> list;
	private SimpleAdapter adapter;
	private String username;
	private String encode;
	private int smallid;
	private String topname;
	private ImageView iv_zone_back;
	private TextView iv_zone_txt;
	private String mark;
	private LinkedList<Wuliandivide> mListInfos = new LinkedList<Wuliandivide>();
	private Context context;
	/**
	 * Nothing in this class changes it, so every request asks for page 1.
	 */
	private   int currentPage=1;//当前页 
	private List<AriticalSearchBean.AriticalSearchListBean> ariticalSearchListBean;
	private List<WulianwangtwofenleiBean.TwoTalletro> ftlllist;
	private MyGrideView mygridView;
	private int[] imagegrid = { R.drawable.achaoshi, R.drawable.achaoshi,
			R.drawable.achaoshi, R.drawable.achaoshi, R.drawable.achaoshi,
			R.drawable.achaoshi, R.drawable.achaoshi, R.drawable.achaoshi };
	private String[] picname = { "吃喝天下", "精选美酒", "穿出时尚", "精选名车", "全球直供",
			"厂家直供", "用遍全球", "精致百汇" };
	private List<Picture> grid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fenlei);
		context = this;
		// Any exception while reading extras, finding views or setting the title is caught
		// silently, and onCreate goes on to the request step.
		try {
			username = SharedPreferencesUtil.getString(getApplicationContext(),
					"username", null);
			topname = getIntent().getStringExtra("topname");
			mark = getIntent().getStringExtra("mark");
			// Defaults to 0 when the extra is absent, and 0 skips both requests below.
			smallid = getIntent().getIntExtra("smallid", 0);
			initView();
			iv_zone_txt.setText(topname);

		} catch (Exception e) {
		}

		if (smallid != 0) {
			articleClass_id = smallid;
			// Only the exact value "chengxintong" selects the CXT list; every other mark selects
			// the IOT list.
			if (mark.equals("chengxintong")) {
				getchengxinfenleilistdatefromweb();
			} else {
				getwulianfenleilistdatefromweb();
			}
		}

	}

	// 设置默认主界面的view
	public void initView() {
		iv_zone_back = (ImageView) findViewById(R.id.one_search);
		iv_zone_back.setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.refreshListView1);
		iv_zone_txt = (TextView) findViewById(R.id.iv_zone_txt);
	}
	/**
	 * Each successful response builds a fresh row list and a new adapter, replacing whatever the
	 * ListView showed before.
	 */
	public void inintlistDate(final List<AriticalSearchBean.AriticalSearchListBean> ac_newlist) {
		// 设置 要显示的数据
		list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ac_newlist.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("wulianhotname", ac_newlist.get(i).getTitle());// 标题
			map.put("wulianhottime", ac_newlist.get(i).getAddTime());// 时间
			list.add(map);
		}

		// Keys and view ids pair by index: the title fills R.id.wulianhotname and the add time
		// fills R.id.wulianhottime.
		adapter = new SimpleAdapter(this, list, R.layout.user, new String[] {
				"wulianhotname", "wulianhottime" }, new int[] {
				R.id.wulianhotname, R.id.wulianhottime });

		mListView.setAdapter(adapter);
		// The listener captures ac_newlist, so a row position indexes the same list the rows were
		// built from.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent it = new Intent();
				it.setClass(FenleiActivity.this, ShoppingIntroduceActivity.class);
				it.putExtra("url",	ac_newlist.get(position).getUrl());
				// The tapped item's url and a mainnumber of 3 go to ShoppingIntroduceActivity.
				it.putExtra("mainnumber", 3);
                startActivity(it);
			
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Back starts MainActivity rather than finishing; mainnumber is 3 for "chengxintong" and 2
		// otherwise.
		Intent it= new Intent();
		switch (v.getId()) {
		case R.id.one_search:
			it.setClass(FenleiActivity.this, MainActivity.class);
			if(mark.equals("chengxintong")){
			it.putExtra("mainnumber", 3);
			}else{
				it.putExtra("mainnumber", 2);
			}
			startActivity(it);
			break;

		default:
			break;

		}

	}
	/**
	 * 获取诚信分类的列表数据
	 */
	public void getchengxinfenleilistdatefromweb(){
		// Sends the class id, the page and the user name, sorted by key and then encrypted; the
		// cipher text is also kept in the encode field.
		Map<String, String> para = new HashMap<String, String>();
		para.put("articleClass_id",String.valueOf(articleClass_id));
		para.put("currentPage", String.valueOf(currentPage));//当前页 
		para.put("userName", username);
		String sorted = SortUtils.sortMap(para);// 参数按照字典排序
		try {
			encode = DES3Util.encode(sorted, "PLACEHOLDER_DES3_KEY_24B");// 加密数据
			Log.i("tag", "加密参数：" + encode);
			NetUtil.getDate(URL.CXT_article_list, encode, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int id)
						throws Exception {
					// Decodes the whole body with the platform default charset.
					return new String(response.body().bytes());
				}
				@Override
				public void onError(Call call, Exception e, int id) {

				}
				@Override
				public void onResponse(String response, int id) {
					Log.i("tag", response);
					// onError does nothing, so a failed request leaves the list as it was.
					processJson(response);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	
      
	}
	/**
	 * 获取物联网分类数据列表
	 */

public void getwulianfenleilistdatefromweb(){
	// Builds the same parameters as the CXT request; only the target URL.IOT_article_list differs.
	Map<String, String> para = new HashMap<String, String>();
	para.put("articleClass_id",String.valueOf(articleClass_id));
	para.put("currentPage", String.valueOf(currentPage));//当前页 
	para.put("userName", username);
	String sorted = SortUtils.sortMap(para);// 参数按照字典排序
	try {
		encode = DES3Util.encode(sorted, "PLACEHOLDER_DES3_KEY_24B");// 加密数据
		Log.i("tag", "加密参数：" + encode);
		NetUtil.getDate(URL.IOT_article_list, encode, new Callback<String>() {
			@Override
			public String parseNetworkResponse(Response response, int id)
					throws Exception {
				return new String(response.body().bytes());
			}
			@Override
			public void onError(Call call, Exception e, int id) {

			}
			@Override
			public void onResponse(String response, int id) {
				Log.i("tag", response);
				processJson(response);
			}
		});
	} catch (Exception e) {
		e.printStackTrace();
	}
}
	/**
	 * 解析列表数据
	 * 
	 * @param json
	 */
	public void processJson(String json) {
		// A TypeToken supplies the reflective Type of AriticalSearchBean for json2Bean.
		Type listType = new TypeToken<AriticalSearchBean>() {
		}.getType();
		AriticalSearchBean searchBean = JsonUtil.json2Bean(json, listType);
		// The parsed list is stored in the field before the response code is checked.
		ariticalSearchListBean = searchBean.getAc_list();
		try {
			// Rows are built only for code "000000"; a null repCode throws inside the try and is
			// ignored, leaving the list unchanged.
			if (searchBean.getRepCode().equals("000000")) {
			
					inintlistDate(ariticalSearchListBean);
				}
			
		} catch (Exception e) {

		}

	}

}
