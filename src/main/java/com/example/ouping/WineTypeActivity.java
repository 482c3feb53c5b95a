/*
 * Shows a two-pane catalogue: categories on one side and a paged product list on the other.
 * onCreate reads the "smallid" extra and calls getdatefromweb. Its reply goes through processJson
 * to binddate, which fills menuList, sets up the menu list and requests page one for position 0.
 * Product replies go through processproductfenleiJson and initlistitemdate, which append to
 * mListInfos. Picking a different category resets currentPage and clears mListInfos. onLoadMore
 * requests the next page. Product requests index menuList, so they can run only after the menu has
 * loaded.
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
import android.widget.TextView;

import com.common.refresh_list.RefreshListView;
import com.example.bean.CategoryMenu;
import com.example.bean.ProductfenleiBean;
import com.example.bean.Shouyebean;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.ixmezo.ProductDetailActivity;
import org.jalmevex.gridenew.ListViewForScrollView;

public class WineTypeActivity extends Activity implements View.OnClickListener, RefreshListView.IHListViewListener{

	private ImageView imageView_back;
	private ListViewForScrollView listView;
	RefreshListView refreshLwine;
	private ImageView jing;
	/**
	 * Products of the selected category gathered over all loaded pages. Each page is appended, and
	 * the list is cleared only when a different category is picked.
	 */
	private LinkedList<ProductfenleiBean.Fenleibean> mListInfos = new LinkedList<ProductfenleiBean.Fenleibean>();

	private Context context;
	/**
	 * Page number sent as "currentPage". It starts at 1, goes back to 1 on a category change and
	 * goes up by one in onLoadMore.
	 */
	private int currentPage = 1;
	private FenleiMenuDateadapter mListAdapter;
	private FenleiItemDateadapter mlistitemAdapter;

	List<Shouyebean.Goodsbean> menugoodlist;
	/**
	 * Menu entries appended by binddate. Their indexes match the positions in the menu list and
	 * the values of selectedPosition.
	 */
	private ArrayList<CategoryMenu> menuList = new ArrayList<CategoryMenu>();// 分类menu集合
	private int smallid;
	private Intent it;
	private TextView textView_wine;
	private int[] imagegrid = {R.drawable.icon_wine_white,R.drawable.icon_wine_white,R.drawable.icon_wine_white,R.drawable.icon_wine_white
			,R.drawable.icon_wine_white,R.drawable.icon_wine_white,R.drawable.icon_wine_white,R.drawable.icon_wine_white
	};
	private int[] ima = {R.drawable.icon_wine_pi,R.drawable.icon_wine_pi,R.drawable.icon_wine_pi,R.drawable.icon_wine_pi
			,R.drawable.icon_wine_pi,R.drawable.icon_wine_pi,R.drawable.icon_wine_pi,R.drawable.icon_wine_pi
	};
	private String[] picname = {"吃喝天下","精选美酒","穿出时尚","精选名车","全球直供","厂家直供","用遍全球","精致百汇"};
	/**
	 * binddate overwrites the leading entries with class names from the server. Only the first
	 * eight can be replaced.
	 */
	private String[] catoryname = {"常用分类","潮流女装","家用电器","手机数码","电脑办公","酒水饮料","电脑办公","母婴频道"};
	/**
	 * Index into menuList of the highlighted category. It starts at 0, which matches the first
	 * product request, getproductlistfromweb(0).
	 */
	private int selectedPosition;
	private int request; // 最近一次商品请求的序号，更早的回应迟到了不再追加
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wine_types);
		context = this;
		initView();
		it = getIntent();
		
		// getIntExtra returns 1 when the Intent carries no "smallid".
		smallid = it.getIntExtra("smallid", 1);
		
		getdatefromweb();
	}

	public void initView() {
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		jing = (ImageView) findViewById(R.id.jing);
		jing.setOnClickListener(this);
		refreshLwine = (RefreshListView) findViewById(R.id.refreshLwine);
		listView = (ListViewForScrollView) findViewById(R.id.listViewForScrollView1);
		textView_wine= (TextView) findViewById(R.id.textView_wine);


	}

	public void binddate(List<Shouyebean.Goodsbean> menugoodlist) {
		// menuList is never cleared here, so a second call would append the same categories again.
		for (int i = 0; i < menugoodlist.size(); i++) {
			CategoryMenu categoryMenu = new CategoryMenu();
			String className = menugoodlist.get(i).getClassName();
			// the default name table only holds a fixed number of entries
			if (i < catoryname.length) {
				catoryname[i] = className;
			}
			categoryMenu.setCategory(className);
			categoryMenu.setCategoryid(menugoodlist.get(i).getId());
			
			menuList.add(categoryMenu);
		}
	// An empty server list makes get(0) throw. processJson catches it, and the screen stays
	// without a menu.
	String category = menuList.get(0).getCategory();
	textView_wine.setText(category);
		bindlistdate();
		getproductlistfromweb(0);
	}


	public void bindlistdate()
	{
		mListAdapter = new FenleiMenuDateadapter();
		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Tapping the category that is already selected does nothing. A new one clears the
				// old products and refreshes the list before its own first page is requested.
				if (selectedPosition != pos) {
					currentPage=1;
					mListInfos.clear();
					if (mlistitemAdapter != null)
						mlistitemAdapter.notifyDataSetChanged();
					// selectedPosition is set before notifyDataSetChanged so the menu adapter
					// redraws the highlight on the new row.
					selectedPosition = pos;
					getproductlistfromweb(selectedPosition);
					String category = menuList.get(pos).getCategory();
					textView_wine.setText(category);
					mListAdapter.notifyDataSetChanged();
				}

			}
		});
		
	}
	
   private void initlistitemdate(List<ProductfenleiBean.Fenleibean> goodlistitem){
	   	// Appending means page 2 lands after the rows of page 1. The adapter is created once and
	   	// shares mListInfos.
	   	mListInfos.addAll(goodlistitem);
			if (mlistitemAdapter == null) { // 翻页时不换适配器，列表停在原处
				mlistitemAdapter = new FenleiItemDateadapter();
				refreshLwine.setAdapter(mlistitemAdapter);
			}
			mlistitemAdapter.notifyDataSetChanged();
			// Pull-to-refresh is turned off and load-more turned on, with this activity as
			// listener, so scrolling to the end calls onLoadMore.
			refreshLwine.setPullRefreshEnable(false);
			refreshLwine.setPullLoadEnable(true);
			refreshLwine.setHListViewListener(this);
			refreshLwine.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int poss, long id) {
			

					Intent intent = new Intent(WineTypeActivity.this, ProductDetailActivity.class);

					// the list header shifts item positions by one
					intent.putExtra("goods_id", mListInfos.get(poss-1).getGoods_id());
					startActivity(intent);

					
				}
			});
	   
   }
	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.imageView_back:
			// The back icon starts MainActivity instead of finishing. Any other id, including
			// jing, falls to default and does nothing.
			it.setClass(this, MainActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	public void getdatefromweb()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("prent_id", smallid + "");
		
		String tex=SortUtils.sortMap(params);
		try {
			// SortUtils.sortMap turns the parameter map into a string, which DES3Util encodes
			// before NetUtil.getDate sends it to URL.HomePager.
			String src = DES3Util.encode(tex, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.HomePager, src, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int id)
						throws Exception {
					// new String(bytes) decodes the body with the platform default charset.
					return new String(response.body().bytes());

				}

				@Override
				public void onResponse(String response, int id) {

					Log.i("tag", response);
					processJson(response);
				}

				@Override
				public void onError(Call call, Exception e, int id) {

				}
			});
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		
		
	}
	public void processJson(String result) {
		// The anonymous TypeToken subclass captures the Shouyebean type for JsonUtil.json2Bean.
		Type listType = new TypeToken<Shouyebean>() {
		}.getType();
		// Any exception from parsing or from binddate, such as an empty list at menuList.get(0),
		// is swallowed here.
		try {
			Shouyebean shouyebean = JsonUtil.json2Bean(result, listType);
			menugoodlist = shouyebean.getList();
			
			binddate(menugoodlist);
			
			
		}catch(Exception e){
			
		}
	}  
	
	public void getproductlistfromweb(int pos)
	{
		Map<String, String> params = new HashMap<String, String>();
		// menuList.get(pos) requires the menu to be loaded. The request carries the category id,
		// the "general" sort and the current page.
		params.put("gc_id", menuList.get(pos).getCategoryid()+"");
		params.put("resort", "general");
		params.put("currentPage", currentPage +"");
		// sent holds this request's number. If a later request is made, for example category A
		// sends 1 and category B sends 2, then A's late reply sees 1 != 2 and is dropped.
		final int sent = ++request;
		String tex=SortUtils.sortMap(params);
		try {
			String src = DES3Util.encode(tex, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Store_goods_list, src, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int id)
						throws Exception {
					return new String(response.body().bytes());

				}

				@Override
				public void onResponse(String response, int id) {

					Log.i("tag", response);
					if (sent == request)
						processproductfenleiJson(response);
				}

				@Override
				public void onError(Call call, Exception e, int id) {

				}
			});
		} catch (Exception e) {
		
			e.printStackTrace();
		}
		
	}
	public void processproductfenleiJson(String result)
	{
		Type listType = new TypeToken<ProductfenleiBean>() {}.getType();
		
			ProductfenleiBean fenleiBean = JsonUtil.json2Bean(result, listType);
			List<ProductfenleiBean.Fenleibean> goods_list = fenleiBean.getGoods_list();
			try{
				// A non-empty page is appended. An empty page shows a toast and just ends the
				// load-more state.
				if(goods_list.size()>0){
	            initlistitemdate(goods_list);
	            refreshLwine.stopLoadMore();
				}else {
					ToastUtils.showShortToast(context, "没有更多数据了");
					mlistitemAdapter.notifyDataSetChanged();
					refreshLwine.stopLoadMore();
				}
			}catch(Exception e){}
		
	}
	
	/**
	 * Menu rows, one per menuList entry. The row at selectedPosition gets the selected background
	 * and red text, and the others get black text.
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
		public View getView(int pos, View view, ViewGroup parent) {

			// Each call inflates a fresh row and ignores the recycled view, so every row is
			// rebuilt against the current selectedPosition.
			inflate = LayoutInflater.from(context);
			view = inflate.inflate(R.layout.cagarymenu, null);
			TextView tvCategoryList = (TextView) view
					.findViewById(R.id.tv_category_list);
			view.setTag(tvCategoryList);
			String category = menuList.get(pos).getCategory();

			tvCategoryList.setText(category);
			if (selectedPosition == pos) {
				view.setBackgroundResource(R.drawable.drawable_common_category_list_s);
				tvCategoryList.setTextColor(getResources().getColor(R.color.red));
			} else {
				view.setBackgroundResource(R.drawable.drawable_common_category_list);
				tvCategoryList.setTextColor(getResources().getColor(R.color.black));
			}
			return view;
		}
	}

	public class FenleiItemDateadapter extends BaseAdapter {

		private LayoutInflater layoutInflater;

		@Override
		public int getCount() {
			// Reports no products until the category menu has loaded.
			if (menuList.size() > 0) {
				return mListInfos.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int pos) {

			return mListInfos.get(pos);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			Viewhold viewhold = null;
			layoutInflater = LayoutInflater.from(context);
			// Recycled rows keep their Viewhold in the tag, so findViewById runs only when a row
			// is first inflated.
			if (view == null) {
				view = layoutInflater.inflate(R.layout.feileiin, null);
				viewhold = new Viewhold();
				viewhold.imagewine = (ImageView) view
						.findViewById(R.id.imagewine);

				viewhold.txtwine = (TextView) view.findViewById(R.id.txtwine);
				viewhold.txtnowprice = (TextView) view
						.findViewById(R.id.txtnowprice);
				viewhold.txtoldprice = (TextView) view
						.findViewById(R.id.txtoldprice);
				view.setTag(viewhold);
			} else {
				viewhold = (Viewhold) view.getTag();
			}
			
			// BitmapHelp loads the product image from goods_photo into the reused ImageView.
			BitmapHelp.getBitmapUtils(getApplicationContext())
					.display(viewhold.imagewine, mListInfos.get(pos).getGoods_photo());
			
			viewhold.txtwine.setText(mListInfos.get(pos).getGoods_name());

			viewhold.txtnowprice.setText("￥" + mListInfos.get(pos).getStore_price());
			// The old price stays hidden, although its text and strike-through flag are still set.
			viewhold.txtoldprice.setVisibility(View.GONE);
			viewhold.txtoldprice.setText("￥" + mListInfos.get(pos).getGoods_price());
			viewhold.txtoldprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG); // 添加删除线
			return view;
		}

		class Viewhold {
			public ImageView imagewine;
			public TextView  txtwine;
			public TextView txtnowprice, txtoldprice;
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// After page 1 the first load-more asks for page 2 of the selected category, and its reply
		// is appended by initlistitemdate.
		currentPage+=1;
			
		getproductlistfromweb(selectedPosition);
		mlistitemAdapter.notifyDataSetChanged();
		
	}

}
