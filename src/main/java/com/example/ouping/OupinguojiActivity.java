/*
 * Home tab screen that loads categories and two product lists from the server and routes taps to
 * the category, detail, search and service screens. onCreate builds the views and adapters first,
 * then fires three requests whose callbacks fill the same list objects the adapters hold. Each
 * request sorts its parameters, encodes them with DES3Util and sends them through NetUtil.getDate;
 * only a repCode of "000000" updates the screen. Category icons are local drawables matched to
 * categories by position.
 */
package com.example.ouping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixmezo.ProductDetailActivity;
import org.jalmevex.dateadapter.Productlistmainadapter;
import org.jalmevex.dateadapter.ShouYeHotProductlistmainadapter;
import org.jalmevex.dateadapter.ShouyefDateadapter;
import org.jalmevex.saosuo.SaosuoActivity;
import org.talrovo.Picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.Shouyebean;
import com.example.bean.Shouyesalebean;
import com.example.http.NetUtil;
import com.example.http.URL;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SortUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页（第一个标签）：商品分类、新品推荐、热销推荐和搜索框。
 */
public class OupinguojiActivity extends Activity {
	private GridView gridchoice;
	private ListView listnew;
	private ListView hotsale;
	private TextView edisearch;
	/**
	 * Eight icons used in order for the categories; with more than eight, index i takes
	 * imagegrid[i % 8], so category 9 reuses the first icon.
	 */
	private static final int[] imagegrid = { R.drawable.index_iconone, R.drawable.sasatwo,
			R.drawable.sasathree, R.drawable.index_iconfour,
			R.drawable.index_iconfive, R.drawable.index_iconsix,
			R.drawable.index_iconsave, R.drawable.index_iconeight };
	/**
	 * These lists are handed to adapters and click handlers, so callbacks refill them in place
	 * with clear and addAll instead of replacing them.
	 */
	private List<Shouyebean.Goodsbean> classlist = new ArrayList<Shouyebean.Goodsbean>();
	private List<Shouyesalebean.Goodsalebean> newlist = new ArrayList<Shouyesalebean.Goodsalebean>();
	private List<Shouyesalebean.Goodsalebean> salelist = new ArrayList<Shouyesalebean.Goodsalebean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oupinguoji);
		// initView must run first, because the request callbacks use the grid and the list
		// adapters it sets up.
		initView();
		getClassList(this, URL.HomePager, gridchoice, classlist);
		getGoodsList(URL.Shouyenew, newlist, listnew);
		getGoodsList(URL.Shouyesale, salelist, hotsale);
	}

	private void initView() {
		gridchoice = (GridView) findViewById(R.id.gridchoice);
		listnew = (ListView) findViewById(R.id.listView1);
		hotsale = (ListView) findViewById(R.id.hotsale);
		edisearch = (TextView) findViewById(R.id.edisearch);
		listnew.setAdapter(new Productlistmainadapter(this, newlist));
		hotsale.setAdapter(new ShouYeHotProductlistmainadapter(this, salelist));

		// 分类：进入该分类的商品
		gridchoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(OupinguojiActivity.this, WineTypeActivity.class);
				// classlist has the same order as the pictures given to the grid, so position maps
				// to the tapped category.
				intent.putExtra("smallid", classlist.get(position).getId());
				startActivity(intent);
			}
		});
		// 商品：进入商品详情
		AdapterView.OnItemClickListener goods = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Shared by both lists; the cast relies on both adapters' getItem returning a
				// Goodsalebean.
				Shouyesalebean.Goodsalebean item = (Shouyesalebean.Goodsalebean) parent.getItemAtPosition(position);
				Intent intent = new Intent(OupinguojiActivity.this, ProductDetailActivity.class);
				intent.putExtra("goods_id", item.getGoods_id());
				startActivity(intent);
			}
		};
		listnew.setOnItemClickListener(goods);
		hotsale.setOnItemClickListener(goods);
		// 服务：主界面的服务标签
		findViewById(R.id.zone_service).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(OupinguojiActivity.this, MainActivity.class).putExtra("mainnumber", 5));
			}
		});
		// 搜索框
		edisearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(OupinguojiActivity.this, SaosuoActivity.class));
			}
		});
	}

	/**
	 * 分类列表（首页的商品分类、服务页的商家分类）：分类名配本地图标铺进网格
	 */
	public static void getClassList(final Activity activity, String url, final GridView grid,
			final List<Shouyebean.Goodsbean> classlist) {
		Map<String, String> map = new HashMap<String, String>();
		// prent_id is always sent as "0", whichever url is used.
		map.put("prent_id", "0");
		try {
			// The parameters are sorted before encoding, so the encoded string does not depend on
			// HashMap order.
			String s = DES3Util.encode(SortUtils.sortMap(map), "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(url, s, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int id) throws Exception {
					// Decodes the body bytes with the platform default charset.
					return new String(response.body().bytes());
				}

				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(String response, int id) {
					Shouyebean bean = JsonUtil.json2Bean(response, Shouyebean.class);
					if ("000000".equals(bean.getRepCode())) {
						classlist.clear();
						classlist.addAll(bean.getList());
						List<Picture> pictures = new ArrayList<Picture>();
						for (int i = 0; i < classlist.size(); i++) {
							pictures.add(new Picture(classlist.get(i).getClassName(), imagegrid[i % imagegrid.length]));
						}
						// A new adapter is built for every successful reply rather than notifying
						// an old one.
						grid.setAdapter(new ShouyefDateadapter(activity, pictures, 1));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新品推荐、热销推荐
	 */
	private void getGoodsList(String url, final List<Shouyesalebean.Goodsalebean> list, final ListView listView) {
		Map<String, String> map = new HashMap<String, String>();
		// Only the first page is requested; there is no paging here.
		map.put("currentPage", "1");
		try {
			String s = DES3Util.encode(SortUtils.sortMap(map), "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(url, s, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int id) throws Exception {
					return new String(response.body().bytes());
				}

				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(String response, int id) {
					Shouyesalebean bean = JsonUtil.json2Bean(response, Shouyesalebean.class);
					// Any other repCode leaves the list and the screen unchanged.
					if ("000000".equals(bean.getRepCode())) {
						list.clear();
						// After the refill, the adapter set in initView is told to redraw; the
						// cast needs that adapter to be a BaseAdapter.
						list.addAll(bean.getList());
						((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
