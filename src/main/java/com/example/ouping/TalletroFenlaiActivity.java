/*
 * Shows one store's goods by category, with a category list on the left and a pageable goods list
 * on the right. onCreate reads store_name, prent_id and store_id from the launching intent, and
 * when store_id is non-zero it requests the store's categories. processJson fills menuList, binds
 * the left list and requests goods for position 0. Every goods request sends gc_id, sort, store_id
 * and page as a sorted, DES3-encoded string, and its reply is appended to mListInfos, which the
 * right adapter renders. Switching category resets the page to 1 and clears the goods, while
 * pulling up loads the next page.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.refresh_list.RefreshListView;
import com.example.bean.CategoryMenu;
import com.example.bean.ProductfenleiBean;
import com.example.bean.Serviceyebean;
import com.example.http.NetUtil;
import com.example.utils.BitmapHelp;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.ixmezo.ProductDetailActivity;
import org.jalmevex.gridenew.ListViewForScrollView;

/**
 * Implements RefreshListView's pull callbacks; only onLoadMore does any work, since
 * pull-to-refresh is switched off in initlistitemdate.
 */
public class TalletroFenlaiActivity extends Activity implements View.OnClickListener,
		com.common.refresh_list.RefreshListView.IHListViewListener {
	private ImageView imageView_back;
	private Context context;
	private RefreshListView refreshLwine;
	/**
	 * binddate overwrites these eight defaults with the first eight fetched class names; fetched
	 * names beyond eight are not copied here.
	 */
	private String[] catoryname = new String[] { "常用分类", "潮流女装", "家用电器",
			"手机数码", "电脑办公", "酒水饮料", "电脑办公", "母婴频道" }; // 产品分类名字
	/**
	 * Categories from the last categories reply; getproductlistfromweb indexes this by position,
	 * so it must be set before any goods request.
	 */
	private List<Serviceyebean.ServiceyeGoodsbean> list;
	private Intent it;
	private String store_name;
	private ListViewForScrollView listView;
	private ScrollView mScrollView;
	private HorizontalScrollView horizonview;
	private FenleiMenuDateadapter mListAdapter;
	/**
	 * Starts at 0, which matches the first goods request in binddate, so the first category is
	 * highlighted before any click.
	 */
	private int selectedPosition;
	private TextView textView_wine;
	private int prent_id;
	private int store_id;
	/**
	 * One-based page number: reset to 1 on a category switch and incremented on each pull-up.
	 */
	private int currentPage = 1;
	private int request; // 最近一次商品请求的序号，更早的回应迟到了不再追加
	private ArrayList<CategoryMenu> menuList = new ArrayList<CategoryMenu>(); // 左侧分类
	private FenleiItemDateadapter mlistitemAdapter;
	private List<ProductfenleiBean.Fenleibean> mListInfos = new ArrayList<ProductfenleiBean.Fenleibean>(); // 右侧分类

	private int[] imagegrid = { R.drawable.icon_wine_white,
			R.drawable.icon_wine_white, R.drawable.icon_wine_white,
			R.drawable.icon_wine_white, R.drawable.icon_wine_white,
			R.drawable.icon_wine_white, R.drawable.icon_wine_white,
			R.drawable.icon_wine_white };
	private int[] ima = { R.drawable.icon_wine_pi, R.drawable.icon_wine_pi,
			R.drawable.icon_wine_pi, R.drawable.icon_wine_pi,
			R.drawable.icon_wine_pi, R.drawable.icon_wine_pi,
			R.drawable.icon_wine_pi, R.drawable.icon_wine_pi };
	private String[] picname = { "吃喝天下", "精选美酒", "穿出时尚", "精选名车", "全球直供",
			"厂家直供", "用遍全球", "精致百汇" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuliabfailai_types);
		context = this;
		initView();
		it = getIntent();
		store_name = it.getStringExtra("store_name");
		// Both int extras default to 0 when absent.
		prent_id = it.getIntExtra("prent_id", 0);

		store_id = it.getIntExtra("store_id", 0);

		try {
			if (!TextUtils.isEmpty(store_name)) // 设置标题栏
				textView_wine.setText(store_name);

			// A store_id of 0 means no request is sent, so both lists stay empty.
			if(store_id != 0)
				getdatefromweb();

		} catch (Exception e) {
		}
	}

	/**
	 * 初始控件
	 */
	public void initView() {
		// Must run before the intent is read, because textView_wine is written right after.
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		refreshLwine = (RefreshListView) findViewById(R.id.refreshLwine);
		listView = (ListViewForScrollView) findViewById(R.id.listViewForScrollView1);
		textView_wine = (TextView) findViewById(R.id.textView_wine);
	}

	/**
	 * 绑定数据
	 */
	public void binddate(List<Serviceyebean.ServiceyeGoodsbean> list) {
		// Appends one CategoryMenu per fetched class to menuList without clearing it first.
		for (int i = 0; i < list.size(); i++) {
			CategoryMenu categoryMenu = new CategoryMenu();
			if (i < catoryname.length) // 默认分类名只有8个
				catoryname[i] = list.get(i).getClassName();
			categoryMenu.setCategory(list.get(i).getClassName());
			categoryMenu.setCategoryid(list.get(i).getGc_id());
			menuList.add(categoryMenu);
		}
		// The adapter is attached first, then goods for position 0 are fetched, matching the
		// initial selectedPosition.
		bindlistdate();
		getproductlistfromweb(0);
	}

	/**
	 * 绑定左侧分类ListView
	 */
	public void bindlistdate() {
		mListAdapter = new FenleiMenuDateadapter();
		listView.setAdapter(mListAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the category that is already selected does nothing, so no duplicate page
				// is appended.
				if (selectedPosition != position) {
					currentPage = 1;
					selectedPosition = position;
					// The old goods are cleared and redrawn before the request, so they vanish at
					// once instead of staying up until the new reply arrives.
					mListInfos.clear();
					if (mlistitemAdapter != null)
						mlistitemAdapter.notifyDataSetChanged();
					getproductlistfromweb(selectedPosition);
					// Redraws the left rows so the highlight moves to the new position.
					mListAdapter.notifyDataSetChanged();
				}
			}

		});
	}

	/**
	 * 右侧商品ListView
	 * 
	 */
	private void initlistitemdate(List<ProductfenleiBean.Fenleibean> list) {
		// Each reply page is appended, so page 2 follows page 1 in the same list.
		mListInfos.addAll(list);
		if (mlistitemAdapter == null) { // 翻页时不换适配器，列表停在原处
			mlistitemAdapter = new FenleiItemDateadapter();
			refreshLwine.setAdapter(mlistitemAdapter);
		}
		mlistitemAdapter.notifyDataSetChanged();
		// Pull-down refresh is disabled and pull-up loading enabled; this and the listeners are
		// set again on every page.
		refreshLwine.setPullRefreshEnable(false);
		refreshLwine.setPullLoadEnable(true);// 可以上拉
		refreshLwine.setHListViewListener(this);

		refreshLwine.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TalletroFenlaiActivity.this,
						ProductDetailActivity.class);
				// Positions are offset by one: tapping row 1 opens mListInfos.get(0).
				intent.putExtra("goods_id", mListInfos.get(position-1).getGoods_id());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent();
		switch (view.getId()) {
		case R.id.imageView_back:
			// The back button opens MainActivity with mainnumber 5 instead of finishing this
			// screen.
			it.putExtra("mainnumber",5);
			it.setClass(this, MainActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取店铺商品分类从网络
	 */
	public void getdatefromweb() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("store_id", store_id+"");
		map.put("prent_id", null);

		// Parameters are sorted by SortUtils, then DES3-encoded with a fixed key before sending.
		String sortMap = SortUtils.sortMap(map);
		try {
			String str = DES3Util.encode(sortMap,
					"PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Seller_goods_class, str,
					new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int arg1) throws Exception {
							return new String(response.body().bytes());
						}

						// Network errors are ignored, so a failed fetch leaves the category list
						// empty with no message.
						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {
							
						}

						@Override
						public void onResponse(String resp, int arg1) {
							Log.i("tag", resp);
							processJson(resp);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 解析服务器返回JSON
	 */
	public void processJson(String json) {

		java.lang.reflect.Type listType = new TypeToken<Serviceyebean>() {
		}.getType();
		// If parsing fails, the exception from the null bean is swallowed below and nothing is
		// bound.
		Serviceyebean servicebean = JsonUtil.json2Bean(json,
				listType);
		try {
			list = servicebean.getList(); // 左侧分类名
			binddate(list);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取商品列表从网络
	 */
	public void getproductlistfromweb(int selectedPosition) {
		Map<String, String> map = new HashMap<String, String>();
		// The category id is taken from list at the given position, so the position must be within
		// list's bounds.
		map.put("gc_id", list.get(selectedPosition).getGc_id() + "");
		map.put("resort", "general");
		map.put("store_id", store_id + "");
		map.put("currentPage", currentPage + "");
		// Tags this request: if page 2 of category A is sent as request 3 and the user then
		// switches to B (request 4), A's late reply has sent 3 ≠ 4 and is dropped.
		final int sent = ++request;

		String sortMap = SortUtils.sortMap(map);
		try {
			String str = DES3Util.encode(sortMap,
					"PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Service_store_goods, str,
					new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int arg1) throws Exception {
							return new String(response.body().bytes());
						}

						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {
							
						}

						@Override
						public void onResponse(String resp, int arg1) {
							Log.i("tag", resp);
							// Only the reply to the newest request is parsed and appended.
							if (sent == request)
								processproductfenleiJson(resp);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 解析商品分类JSON **/
	public void processproductfenleiJson(String json) {

		java.lang.reflect.Type listType = new TypeToken<ProductfenleiBean>() {
		}.getType();
		ProductfenleiBean fenleiBean = JsonUtil
				.json2Bean(json, listType);
		try {
			List<ProductfenleiBean.Fenleibean> list = fenleiBean.getGoods_list();
			// Both branches call stopLoadMore, so the loading footer always resets; an empty page
			// shows a toast and appends nothing.
			if (list.size() > 0) {
				initlistitemdate(list); // 初始商品信息
				refreshLwine.stopLoadMore();
			} else {
				ToastUtils.showShortToast(context, "没有更多数据了");
				mlistitemAdapter.notifyDataSetChanged();
				refreshLwine.stopLoadMore();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, so the reply is appended as the next page; the
		// notify below only redraws the data already loaded.
		currentPage++;
		getproductlistfromweb(selectedPosition);
		mlistitemAdapter.notifyDataSetChanged();

	}

	public class FenleiItemDateadapter extends BaseAdapter {
		private LayoutInflater layoutInflater;

		@Override
		public int getCount() {

			// Returns 0 until the categories have arrived, otherwise the number of goods loaded so
			// far.
			return menuList.size() > 0 ? mListInfos.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {

			return mListInfos.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			Viewhold holder = null;
			layoutInflater = LayoutInflater.from(context);
			// New rows are inflated once and their views cached in a Viewhold tag; recycled rows
			// reuse it.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.feileiin, null);
				holder = new Viewhold();
				holder.imagewine = (ImageView) convertView
						.findViewById(R.id.imagewine);
				holder.txtwine = (TextView) convertView
						.findViewById(R.id.txtwine);
				holder.txtnowprice = (TextView) convertView
						.findViewById(R.id.txtnowprice);
				holder.txtoldprice = (TextView) convertView
						.findViewById(R.id.txtoldprice);
				convertView.setTag(holder);
			} else {
				holder = (Viewhold) convertView.getTag();
			}

			// The goods photo is loaded asynchronously by BitmapHelp from getGoods_photo.
			BitmapHelp.getBitmapUtils(getApplicationContext()).display(holder.imagewine,
					mListInfos.get(position).getGoods_photo());
			holder.txtwine.setText(mListInfos.get(position).getGoods_name());
			// The store price is shown with a yuan sign; the goods price is shown struck through
			// as the old price.
			holder.txtnowprice.setText("￥"
					+ mListInfos.get(position).getStore_price());
			holder.txtoldprice.setText("" + mListInfos.get(position).getGoods_price());
			// The strike-through flag is set on every bind, so recycled rows keep it.
			holder.txtoldprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			
			return convertView;
		}

		class Viewhold {
			public TextView txtwine;
			public TextView txtnowprice;
			public TextView txtoldprice;
			public ImageView imagewine;
		}
	}

	/**
	 * Title: FenleiMenuDateadapter Description:左侧分类
	 * 
	 */
	public class FenleiMenuDateadapter extends BaseAdapter {
		private LayoutInflater inflate;

		@Override
		public int getCount() {
			return menuList.size();
		}

		@Override
		public Object getItem(int postion) {
			// Returns the category name string, not the CategoryMenu object.
			return menuList.get(postion).getCategory();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			inflate = LayoutInflater.from(context);
			// A fresh row is inflated on every call; convertView is not reused.
			View view = inflate.inflate(R.layout.cagarymenu, null);
			TextView tvCategoryList = (TextView) view
					.findViewById(R.id.tv_category_list);
			view.setTag(tvCategoryList);
			String categoryType = menuList.get(position).getCategory();
			tvCategoryList.setText(categoryType);
			// 若为选中的item则设置相应的背景
			if (selectedPosition == position) {
				// The selected row gets the selected background and red text; every other row is
				// reset to the default background and black, because the selection changes between
				// binds.
				view.setBackgroundResource(R.drawable.drawable_common_category_list_s);
				tvCategoryList.setTextColor(getResources()
						.getColor(R.color.red));
			} else {
				view.setBackgroundResource(R.drawable.drawable_common_category_list);
				tvCategoryList.setTextColor(getResources().getColor(
						R.color.black));
			}
			return view;
		}

	}
}
