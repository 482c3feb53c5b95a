/*
 * Shows one store's goods grouped by category. onCreate reads the store from the intent, and
 * getdatefromweb sends an encrypted request for the store's categories. processJson and binddate
 * turn the reply into the left-hand menu, then request the first category's goods.
 * getproductlistfromweb and processproductfenleiJson fetch one page at a time and append it to
 * mListInfos for the goods list. The shared fields currentPage, selectedPosition and request must
 * stay in step: a menu click resets the page and the goods, and the request counter drops replies
 * that arrive after a newer request has been sent.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.ixmezo.ProductDetailActivity;
import org.jalmevex.gridenew.ListViewForScrollView;

public class TalletroShopFenlaiActivity extends Activity implements
		View.OnClickListener, RefreshListView.IHListViewListener {
	private ImageView imageView_back;
	private Intent it;
	private Context context;
	private int prent_id;
	private String shopkeyword;
	private int currentPage = 1;
	private int request; // 最近一次商品请求的序号，更早的回应迟到了不再追加
	private TextView textView_wine;
	/**
	 * Zero when the intent carries no store_id extra, and onCreate then sends no request at all.
	 */
	private int store_id;
	private RefreshListView refreshLwine;
	private ListViewForScrollView listView;
	private ArrayList<CategoryMenu> menuList = new ArrayList<CategoryMenu>();
	/**
	 * Categories from the last category reply. getproductlistfromweb indexes this list by menu
	 * position, so it must be set before any goods request.
	 */
	private List<Serviceyebean.ServiceyeGoodsbean> list;
	/**
	 * Goods for the selected category, added to page after page. It is cleared only when a
	 * different category is chosen.
	 */
	private List<ProductfenleiBean.Fenleibean> mListInfos = new ArrayList<ProductfenleiBean.Fenleibean>();
	private FenleiMenuDateadapter mListAdapter;
	private ScrollView mScrollView;
	/**
	 * Starts at 0, so the first category is highlighted and loaded before any click.
	 */
	private int selectedPosition;
	private FenleiItemDateadapter mlistitemAdapter;
	private int gc_id;
	private int[] imagegrid = { R.drawable.icon_wine_white,
			R.drawable.icon_wine_white, R.drawable.icon_wine_white,
			R.drawable.icon_wine_white, R.drawable.icon_wine_white,
			R.drawable.icon_wine_white, R.drawable.icon_wine_white,
			R.drawable.icon_wine_white 

	};
	private int[] ima = { R.drawable.icon_wine_pi,
			R.drawable.icon_wine_pi, R.drawable.icon_wine_pi,
			R.drawable.icon_wine_pi, R.drawable.icon_wine_pi,
			R.drawable.icon_wine_pi, R.drawable.icon_wine_pi,
			R.drawable.icon_wine_pi 

	};

	private String[] picname = { "吃喝天下", "精选美酒", "穿出时尚", "精选名车", "全球直供",
			"厂家直供", "用遍全球", "精致百汇" };
	private String[] catoryname = new String[] { "常用分类", "潮流女装", "家用电器", "手机数码",
			"电脑办公", "酒水饮料", "电脑办公", "母婴频道" 

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wuliabfailai_types);
		context = this;
		initView();
		it = getIntent();
		prent_id = it.getIntExtra("prent_id", 0);
		store_id = it.getIntExtra("store_id", 0);
		shopkeyword = it.getStringExtra("store_name");
		try {
			textView_wine.setText(shopkeyword);
			// Only the category request is started here; the first goods request follows from its
			// reply in binddate.
			if (store_id != 0) {
				getdatefromweb();
			}
		} catch (Exception e) {

		}

	}

	public void initView() {
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		refreshLwine = (RefreshListView) findViewById(R.id.refreshLwine);
		listView = (ListViewForScrollView) findViewById(R.id.listViewForScrollView1);

		textView_wine = (TextView) findViewById(R.id.textView_wine);

	}

	/**
	 * Adds one CategoryMenu per category, holding its name and gc_id. It then binds the menu
	 * adapter and loads goods for position 0. Position 0 matches the initial selectedPosition, so
	 * the highlight and the goods agree.
	 */
	public void binddate(List<Serviceyebean.ServiceyeGoodsbean> list) {
		for (int i = 0; i < list.size(); i++) {
			CategoryMenu categoryMenu = new CategoryMenu();

			if (i < catoryname.length) // 默认分类名只有8个
				catoryname[i] = list.get(i).getClassName();
			categoryMenu.setCategory(list.get(i).getClassName());
			categoryMenu.setCategoryid(list.get(i).getGc_id());

			menuList.add(categoryMenu);

		}

		bindlistdate();
		getproductlistfromweb(0);
	}

	public void bindlistdate() {
		mListAdapter = new FenleiMenuDateadapter();
		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicking the row that is already selected does nothing, so the goods already
				// shown are not loaded a second time or duplicated.
				if (selectedPosition != position) {
					// The page is reset and the goods cleared before the request. Otherwise the
					// new category's first page would be added after the old category's goods.
					currentPage = 1;
					mListInfos.clear();
					if (mlistitemAdapter != null)
						mlistitemAdapter.notifyDataSetChanged();
					selectedPosition = position;
					getproductlistfromweb(selectedPosition);
					// Redraws the menu so the highlight moves to the new position.
					mListAdapter.notifyDataSetChanged();

				}
			}
		});

	}

	private void initlistitemdate(
			List<ProductfenleiBean.Fenleibean> productfenleiBean) {
		// Appends rather than replaces, which is how load-more pages build up in one list.
		mListInfos.addAll(productfenleiBean);
		if (mlistitemAdapter == null) { // 翻页时不换适配器，列表停在原处
			mlistitemAdapter = new FenleiItemDateadapter();
			refreshLwine.setAdapter(mlistitemAdapter);
		}
		mlistitemAdapter.notifyDataSetChanged();
		// Pull-to-refresh is turned off and load-more on. These settings and both listeners are
		// applied again with every page that arrives.
		refreshLwine.setPullRefreshEnable(false);
		refreshLwine.setPullLoadEnable(true);
		refreshLwine.setHListViewListener(this);
		refreshLwine
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(TalletroShopFenlaiActivity.this,
								ProductDetailActivity.class);
						// position - 1 skips the list header row
						intent.putExtra("goods_id",
								mListInfos.get(position - 1).getGoods_id());
						startActivity(intent);
					}
				});
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent();
		switch (view.getId()) {
		case R.id.imageView_back: {
			// Goes back by starting MainActivity with mainnumber 5, not by finishing this
			// activity.
			it.putExtra("mainnumber", 5);
			it.setClass(this, MainActivity.class);
			startActivity(it);

			break;
		}

		default:
			break;
		}
	}

	/**
	 * The parameters are flattened by SortUtils.sortMap and DES3-encoded, then sent to
	 * Seller_goods_class. A successful body goes to processJson, and errors are ignored.
	 */
	public void getdatefromweb() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("store_id", String.valueOf(store_id));
		map.put("prent_id", null);
		String s = SortUtils.sortMap(map);
		try {
			String data = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Seller_goods_class, data,
					new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int arg1) throws Exception {
							// Reads the whole body as a string, and that string is what onResponse
							// receives.
							return new String(response.body().bytes());
						}

						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {

						}

						@Override
						public void onResponse(String s, int arg1) {
							Log.i("tag", s);

							processJson(s);

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the reply into Serviceyebean and keeps its list in the field. Any exception while
	 * reading or binding the list is caught and dropped, leaving the menu empty.
	 */
	public void processJson(String json) {
		Type listType = new TypeToken<Serviceyebean>() {
		}.getType();
		Serviceyebean serviceyebean = JsonUtil.json2Bean(json, listType);
		try {
			list = serviceyebean.getList();
			binddate(list);
		} catch (Exception e) {
		}
	}

	/**
	 * The argument is a menu position, which is turned into a gc_id through list. The request
	 * carries that gc_id together with the current page.
	 */
	public void getproductlistfromweb(int selectedPosition) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gc_id", String.valueOf(list.get(selectedPosition).getGc_id()));
		map.put("resort", "general");
		map.put("store_id", String.valueOf(store_id));
		map.put("currentPage", String.valueOf(currentPage));
		// Each call takes a new number. Example: page 2 of category A gets 3, then a click on B
		// sends 4. When A's reply arrives, sent is 3 and request is 4, so that reply is skipped.
		final int sent = ++request;
		String s = SortUtils.sortMap(map);
		try {
			String data = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Service_store_goods, data,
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
						public void onResponse(String s, int arg1) {
							Log.i("tag", s);

							if (sent == request)
								processproductfenleiJson(s);

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A non-empty page is appended and the load-more footer stopped. An empty page shows a "no
	 * more data" toast and also stops the footer, and the page number stays as it was advanced.
	 */
	public void processproductfenleiJson(String json) {
		Type listType = new TypeToken<ProductfenleiBean>() {
		}.getType();
		ProductfenleiBean fenleiBean = JsonUtil.json2Bean(
				json, listType);
		try {
			List<ProductfenleiBean.Fenleibean> productfenleiBean = fenleiBean
					.getGoods_list();
			if (productfenleiBean.size() > 0) {
				initlistitemdate(productfenleiBean);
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
		// The page is advanced before the request. For example, after page 1 the next call asks
		// for currentPage 2 of the selected category.
		currentPage++;
		getproductlistfromweb(selectedPosition);
	}

	/**
	 * Builds a new row on every call, with no reuse. A row is drawn as selected when its position
	 * equals selectedPosition.
	 */
	public class FenleiMenuDateadapter extends BaseAdapter {
		private LayoutInflater inflate;

		@Override
		public int getCount() {
			return menuList.size();
		}

		@Override
		public Object getItem(int position) {
			return menuList.get(position).getCategory();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			inflate = LayoutInflater.from(context);
			View view = inflate.inflate(R.layout.cagarymenu, null);
			TextView tvCategoryList = (TextView) view
					.findViewById(R.id.tv_category_list);
			view.setTag(tvCategoryList);
			String categoryType = menuList.get(position).getCategory();
			tvCategoryList.setText(categoryType);
			// The selected row gets the selected background and red text, and every other row the
			// plain background and black text.
			if (selectedPosition == position) {
				view.setBackgroundResource(R.drawable.drawable_common_category_list_s);
				tvCategoryList
						.setTextColor(getResources().getColor(R.color.red));
			} else {
				view.setBackgroundResource(R.drawable.drawable_common_category_list);
				tvCategoryList.setTextColor(getResources().getColor(
						R.color.black));
			}
			return view;
		}
	}

	public class FenleiItemDateadapter extends BaseAdapter {

		private LayoutInflater layoutInflater;

		@Override
		public int getCount() {
			// Reports no rows while menuList is empty, even if goods are already held.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			layoutInflater = LayoutInflater.from(context);
			Viewhold viewhold = null;
			// Rows are recycled through the Viewhold kept in the view's tag, so only new rows look
			// up their child views.
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.feileiin, null);
				viewhold = new Viewhold();

				viewhold.imagewine = (ImageView) convertView
						.findViewById(R.id.imagewine);
				viewhold.txtwine = (TextView) convertView
						.findViewById(R.id.txtwine);
				viewhold.txtnowprice = (TextView) convertView
						.findViewById(R.id.txtnowprice);
				viewhold.txtoldprice = (TextView) convertView
						.findViewById(R.id.txtoldprice);
				convertView.setTag(viewhold);

			} else {
				viewhold = (Viewhold) convertView.getTag();
			}
			BitmapHelp.getBitmapUtils(getApplicationContext()).display(
					viewhold.imagewine,
					mListInfos.get(position).getGoods_photo());

			viewhold.txtwine.setText(mListInfos.get(position).getGoods_name());
			// The current price is shown with a yen sign in front. The original price is shown as
			// a plain number with a strike-through, which is set on every bind, including recycled
			// rows.
			viewhold.txtnowprice.setText("￥"
					+ mListInfos.get(position).getStore_price());
			viewhold.txtoldprice.setText(String.valueOf(mListInfos.get(position).getGoods_price()));
			viewhold.txtoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			return convertView;
		}

		class Viewhold {
			public ImageView imagewine;
			public TextView txtwine;
			public TextView txtnowprice;
			public TextView txtoldprice;

		}
	}
}
