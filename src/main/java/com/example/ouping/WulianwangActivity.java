/*
 * Builds a screen with an auto-scrolling ad banner, a category grid and two article lists (hot and
 * new), each filled from its own server request. onCreate finds the views and then fires four
 * requests. Each request sorts a parameter map with SortUtils, encodes it with DES3Util and sends
 * it through NetUtil. Its callback parses the body with JsonUtil into a bean and passes the list
 * to a method that builds an adapter and click handlers, and those handlers open other activities
 * with ids or URLs as intent extras. The banner code shares lunbo, dotlayout and prePos across the
 * pager, its adapter and the dot indicator, so processlunboJson must set them up in the order it
 * uses.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.bean.LunBoBean;
import com.example.bean.TalleTroHotBean;
import com.example.bean.TalleTroNewBean;
import com.example.bean.WulianwangfeileiBean;
import com.example.http.NetUtil;
import com.example.utils.BitmapHelp;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.company.gars.base.BasePagerListener;

import okhttp3.Call;
import okhttp3.Response;

import org.melbelor.WuCxtActivity;
import org.talrovo.Picture;
import org.talrovo.Product;
import org.jalmevex.dateadapter.ShouyefDateatwodapter;
import org.jalmevex.voice.LunBoWebActivity;

public class WulianwangActivity extends Activity implements View.OnClickListener{
	private GridView gridView ;
	private Context context;
	private LinearLayout layout;
	private ImageView imageViewPager01,imageViewPager02,imageViewPager03;// 滑动页显示的图片
	private ImageView imageViewPager04, imageViewPager05, imageViewPager06;
	private ImageView[] imagev;
	/**
	 * Eight icons, read by index alongside the grid names; inintgrideDate takes imagegrid[i] for
	 * each name, so a name array must not be longer than eight.
	 */
	private int[] imagegrid= {
			R.drawable.index_iconone,R.drawable.sasatwo,
			R.drawable.sasathree,R.drawable.index_iconfour,
			R.drawable.index_iconfive,R.drawable.index_iconsix,
			R.drawable.index_iconsave,R.drawable.index_iconeight };
	private String[] picname= {"吃喝天下","生活实用","娱乐时尚","精选名车",
			"吃喝天下","生活实用","娱乐时尚","精选名车"};
	/**
	 * Starts with eight names; processwulianfenleiJson replaces it with an array no longer than
	 * the current one or the server list, so it can shrink but never grow back.
	 */
	private String[] picnametwo= {"吃喝天下","生活实用","娱乐时尚","精选名车",
			"吃喝天下","生活实用","娱乐时尚","精选名车"};
	private String[] pictext= {"早餐","晚餐","午餐","夜宵","甜点","饮料","冷饮"
			,"白酒","红酒","啤酒"};
	private List<Picture> gridlist;
	private List<View> viewpagerlist;
	/**
	 * Banner entries from the advert response; every pager position is taken modulo its size, so
	 * it must be non-empty before the banner is built.
	 */
	List<LunBoBean.LunboTwobean> lunbo;
	private int[] imagechoiceid= {R.drawable.mycollectiontwo, R.drawable.mycollectionthree,R.drawable.mycollectionone};
	private List<Product> productbielist,productredbielist;
	private ViewPager viewPager;
	LinearLayout dotlayout;
	private int currentID; // 用户点击的Img id
	/**
	 * Index of the dot that is currently enabled; it starts at 0, matching the dot that
	 * setBannerIndicator enables first.
	 */
	private int prePos; // 上一个滑动完时的id
	private int leng;
	private int count;
	/**
	 * Set to 1 in initView and passed unchanged to the grid adapter.
	 */
	private int flag;
	private boolean isDragging;
	private boolean isSortUp; 
	private Bundle bundle;
	private View page1,page2,page3,page4;
	private LinearLayout wulianscrolldetial,lineone,hotsaleimg,newsaleimg;
	private ListView blistview,mlistview;
	private List<Map<String, Object>> list;
	private SimpleAdapter adapter;
	ScrollView LinearLayout1;
	private String username,encode;
	private List<WulianwangfeileiBean.TalletroListBean> ac_list;
	private List<TalleTroHotBean.WulianhotListBean> ac_hotlist;
	private List<TalleTroNewBean.WuliannewListBean> ac_newlist;
	private ImageView iv_zone_search,iv_message;
	private TextView iv_zone_txt;
	private String jsonlist=null;
	/**
	 * Maps a pager position to a dot index by modulo, enables that dot, disables the previous one
	 * and records the new index.
	 */
	private ViewPager.OnPageChangeListener bannerListener = new BasePagerListener() {
		@Override
		public void onPageSelected(int pos) {
			// Example: with 3 ads, page 7 gives 7 % 3 = 1, so the second dot lights.
			int newPos = pos % lunbo.size();
			dotlayout.getChildAt(newPos).setEnabled(true);
			dotlayout.getChildAt(prePos).setEnabled(false);
			prePos = newPos;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏掉系统自带的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wulianwang);
		context=WulianwangActivity.this;
		// Defaults to null when nothing is stored; it is sent as userName by the hot and new
		// requests, so it must be loaded before they are fired.
		username=SharedPreferencesUtil.getString(context, "username", null);
		initView();
		// The four requests are asynchronous, so their callbacks may arrive in any order; each one
		// fills only its own widgets.
		getadverfromweb();
		getwulianwangdatefromweb();
		getwulianwanghotdatefromweb();
		getwulianwangnewdatefromweb();
	}
	public void initView(){
		gridView=(GridView) findViewById(R.id.gridviewscroll);
		viewPager = (ViewPager) findViewById(R.id.viewpagerscroll01);
		flag=1;
		blistview=(ListView) findViewById(R.id.wulianwanghot);
		newsaleimg=(LinearLayout) findViewById(R.id.newsaleimg);
		hotsaleimg=(LinearLayout) findViewById(R.id.hotsaleimg);
		mlistview=(ListView) findViewById(R.id.wulianwangnew);
		iv_zone_search=(ImageView) findViewById(R.id.iv_zone_search);
		iv_zone_search.setOnClickListener(this);
		lineone=(LinearLayout) findViewById(R.id.lineone);
		lineone.setFocusable(true);
		lineone.setFocusableInTouchMode(true);
		// Puts initial focus on the top layout rather than on a list or the grid; those views are
		// also made non-focusable once they are filled.
		lineone.requestFocus();
	}	
	/**
	 * Measures every row and sets the list height to the sum of the row heights plus the dividers
	 * between them, so the list shows all its rows inside the page. Example: 4 rows of 60 px with
	 * a 2 px divider give 240 + 2 × 3 = 246. When there is no adapter, the height is left
	 * unchanged.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its
				// natural height.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}
			//listView.getDividerHeight()获取子项间分隔符占用的高度
			android.view.ViewGroup.LayoutParams params = listView .getLayoutParams();
			params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			//params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}
	/**
	 * Pairs each name with the icon at the same index. An empty name array falls back to the
	 * built-in picname list. A click reads ac_list at the grid position, which works because the
	 * names were copied from ac_list in the same order.
	 */
	public void inintgrideDate(String [] picnametwo,final List<WulianwangfeileiBean.TalletroListBean> ac_list){
		gridlist = new ArrayList<Picture>();
		if (picnametwo.length==0) {
			for (int i = 0; i < picname.length; i++) {
				Picture pictur = new Picture(picname[i],
						imagegrid[i]);
				gridlist.add(pictur);
			}
		}else{	
			for (int i = 0; i < picnametwo.length; i++) {
				Picture pictur = new Picture(picnametwo[i],
						imagegrid[i]);
				gridlist.add(pictur);
			}
		}
		// 添加适配器
		gridView.setAdapter(new ShouyefDateatwodapter(context, gridlist,flag));	
		gridView.setFocusable(false);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent it = new Intent();
				// FenleiActivity receives the category id, a fixed "wulianwang" mark and the
				// category name for its title.
				it.putExtra("smallid", ac_list.get(position).getId());
				it.putExtra("mark", "wulianwang");
				it.putExtra("topname", ac_list.get(position).getClassName());
				it.setClass(WulianwangActivity.this, FenleiActivity.class);
				startActivity(it);
				
			}
		});

	}
	/**
	 * Turns each hot article into a map with the keys that the row layout binds to its two text
	 * views. Clicks read hotlist by position because the rows keep the list's order.
	 */
	public void ininthotlistdate(final List<com.example.bean.TalleTroHotBean.WulianhotListBean> hotlist){
		list=new ArrayList<Map<String, Object>>();
		for(int i=0;i<hotlist.size();i++){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("wulianhotname", hotlist.get(i).getTitle());
			map.put("wulianhottime", hotlist.get(i).getAddTime());
			list.add(map);
		}
		adapter=new SimpleAdapter(this, list, R.layout.user, new String[]{"wulianhotname","wulianhottime"}, 
				new int[]{R.id.wulianhotname,R.id.wulianhottime});
		blistview.setAdapter(adapter);
		// Must run after setAdapter, because it measures the rows the adapter produces.
		setListViewHeightBasedOnChildren(blistview);
		blistview.setFocusable(false);
		blistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				Intent it=new Intent();
				it.putExtra("url", hotlist.get(position).getUrl());
				it.setClass(WulianwangActivity.this, ShoppingIntroduceActivity.class);
				it.putExtra("mainnumber", 2);
				startActivity(it);
			}
		});
	}

	/**
	 * Same row layout and keys as the hot list. It writes the same list and adapter fields as
	 * ininthotlistdate, so after both responses those fields hold whichever arrived last, while
	 * each ListView keeps its own adapter.
	 */
	public void inintnewlistdate(final List<TalleTroNewBean.WuliannewListBean> commenlist){
		list=new ArrayList<Map<String, Object>>();
		for(int i=0;i<commenlist.size();i++){
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("wulianhotname", commenlist.get(i).getTitle());
			map.put("wulianhottime", commenlist.get(i).getAddTime());
			list.add(map);
		}
		Log.i("tag",list.size()+"oooooooooooooooooo");
		adapter=new SimpleAdapter(this, list, R.layout.user, new String[]{"wulianhotname","wulianhottime"}, 
				new int[]{R.id.wulianhotname,R.id.wulianhottime});
		mlistview.setAdapter(adapter);
		setListViewHeightBasedOnChildren(mlistview);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				Intent it=new Intent();
				it.putExtra("mainnumber", 2);
				it.putExtra("url", commenlist.get(arg2).getUrl());
				it.setClass(WulianwangActivity.this, ShoppingIntroduceActivity.class);
				startActivity(it);
			}
		});
	}

	//给ViewPager添加适配器，填充图片
	private void setBannerViewPager(){
		// Called only once lunbo is known to be non-empty, since both the adapter and the listener
		// divide by lunbo.size().
		viewPager = (ViewPager) findViewById(R.id.viewpagerscroll01);
		viewPager.setAdapter(new BannerAdapter());
		// 给指定页面添加Page滑动事件监听器
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pos) {
				int newPos = pos % lunbo.size();
				dotlayout.getChildAt(newPos).setEnabled(true);
				dotlayout.getChildAt(prePos).setEnabled(false);
				prePos = newPos;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// On every scroll state change the pager asks its parent not to intercept touches,
				// so horizontal swipes stay with the banner.
				viewPager.getParent().requestDisallowInterceptTouchEvent(true);
			}
		});
	}
	/**
	 * Reports Integer.MAX_VALUE pages and maps each page to an ad by modulo, which makes the
	 * banner loop without end.
	 */
	class BannerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView( (View) object );
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(WulianwangActivity.this);
			// Example: with 3 ads, positions 0, 3 and 6 all show the first ad's image.
			BitmapHelp.getBitmapUtils(getApplicationContext()).display(imageView, lunbo.get(position % lunbo.size()).getImg_url());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it=new Intent();
					it.setClass(WulianwangActivity.this, LunBoWebActivity.class);
					// Uses the captured position, so the click opens the web page of the ad that
					// this view shows.
					it.putExtra("lunbourl", lunbo.get(position % lunbo.size()).getAd_url());
					startActivity(it);
				}
			});
			// The same view is added to the container and returned as the page key;
			// isViewFromObject compares it by identity and destroyItem removes it.
			container.addView(imageView);
			return imageView;
		}
	}
	// 设置一组banner指示器
	private void setBannerIndicator() {
		// Adds one 10×10 dot with a 20 px left margin per ad. All dots start disabled, and the
		// enabled state marks the current page.
		dotlayout = (LinearLayout) findViewById(R.id.dotViewLayout);
		for (int i = 0; i < lunbo.size(); i++) {
			View dot = new View(context);
			dot.setBackgroundResource(R.drawable.point_background);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.leftMargin = 20;
			dot.setLayoutParams(params);
			dot.setEnabled(false);
			dotlayout.addView(dot);
		}
		// Enabling child 0 matches prePos starting at 0 and the pager opening on page 0.
		dotlayout.getChildAt(0).setEnabled(true);
	}
	// 设置banner循环滚动
	public void setBannerScroller() {

		// The first step comes after 5 s and each later step 3 s after the previous one, for as
		// long as isScroller stays true.
		final Handler h = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				// Always moves one page forward; with Integer.MAX_VALUE pages the adapter's modulo
				// wraps the content back to the first ad.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				if(isScroller){
					h.postDelayed(this, 3000);
				}
			}
		};
		h.postDelayed(r, 5000);
	}
	/**
	 * Stores the first leng children of layout, which must be ImageViews, in imagev and tags each
	 * with its index. A click then selects that dot and moves the pager to that page. Needs layout
	 * set, leng greater than 0 and imagev holding at least leng slots.
	 */
	public void event() {
		for (int i = 0; i < leng; i++) {
			ImageView iView = (ImageView) layout.getChildAt(i);
			iView.setSelected(false);
			imagev[i] = iView;
			iView.setTag(Integer.valueOf(i));
			iView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 改变小圆点选中id
					currentDot((Integer) view.getTag());
					viewPager.setCurrentItem((Integer) view.getTag());
				}
			});
		}
		currentID = 0;
		imagev[currentID].setSelected(true);
	}
	// 改变小圆点选中状态
	public void currentDot(int position) {
		imagev[currentID].setSelected(false);
		imagev[position].setSelected(true);
		currentID = position;
	}
	/**
	 * Read by the banner runnable before it reschedules itself; onDestroy sets it to false.
	 */
	private boolean isScroller = true;
	@Override
	public void onClick(View view) {
		Intent it=new Intent();
		// Only the search icon is registered with this listener, in initView.
		switch (view.getId()) {
			case R.id.iv_zone_search:
				it.setClass(this, WuCxtActivity.class);
				it.putExtra("mainnumber", 2);
				startActivity(it);
				break;
		}
	}

	public void getwulianwangdatefromweb(){
		String newUserName = null;
		Map<String, String> map=new HashMap<String,String>();
		// The only parameter, prent_id, is null as written.
		map.put("prent_id", newUserName);
		// If encoding throws, the catch below logs it and no request is sent.
		String string=SortUtils.sortMap(map);
		try {
			encode=DES3Util.encode(string,"PLACEHOLDER_DES3_KEY_24B");
			Log.i("tag", "加密参数："+encode);
			NetUtil.getDate(URL.Url + "IOT_index_ac.htm", encode, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] bytes = response.body().bytes();
					// Decodes the body with the platform default charset.
					String str = new String( bytes );
					return str;
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {

				}

				@Override
				public void onResponse(String arg0, int arg1) {
					processwulianfenleiJson(arg0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void processwulianfenleiJson(String json){
		WulianwangfeileiBean wulianwangfeileiBean= JsonUtil.json2Bean(json,WulianwangfeileiBean.class);
		ac_list=wulianwangfeileiBean.getAc_list();
		// Example: with 8 names and 5 categories the array shrinks to 5; with 12 categories it
		// stays at 8. With no categories it becomes empty and the grid falls back to picname.
		picnametwo=new String[Math.min(picnametwo.length, ac_list.size())];
		for(int i=0;i<picnametwo.length;i++){
			picnametwo[i]=ac_list.get(i).getClassName();
		}
		inintgrideDate(picnametwo,ac_list);
	}
	public void getwulianwanghotdatefromweb(){
		Map<String, String> map=new HashMap<String,String>();
		// Asks for the first page of hot articles for the stored user.
		map.put("userName",username);
		map.put("currentPage","1");
		String string=SortUtils.sortMap(map);
		try {
			encode= DES3Util.encode(string,"PLACEHOLDER_DES3_KEY_24B");
			Log.i("tag", "加密参数："+encode);
			NetUtil.getDate(URL.Url + "hot_article.htm", encode, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] bytes = response.body().bytes();
					String str = new String( bytes );
					return str;
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {

				}

				@Override
				public void onResponse(String arg0, int arg1) {
					Log.i("tag", arg0);
					processwulianhotJson(arg0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void processwulianhotJson(String json){
		TalleTroHotBean talleTroHotBean=JsonUtil.json2Bean(json, TalleTroHotBean.class);
		ac_hotlist=talleTroHotBean.getAc_list();
		// Fills the hot list.
		ininthotlistdate(ac_hotlist);
	}
	public void getwulianwangnewdatefromweb(){
		Map<String, String> map=new HashMap<String,String>();
		// Same parameters as the hot request, sent to the new-article endpoint.
		map.put("userName",username);
		map.put("currentPage","1");
		String string=SortUtils.sortMap(map);
		try {
			encode=DES3Util.encode(string,"PLACEHOLDER_DES3_KEY_24B");
			Log.i("tag", "加密参数："+encode);
			NetUtil.getDate(URL.Url + "new_article.htm", encode, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] bytes = response.body().bytes();
					String str = new String( bytes );
					return str;
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {

				}

				@Override
				public void onResponse(String arg0, int arg1) {
					processwuliannewJson(arg0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void processwuliannewJson(String json){
		TalleTroNewBean talleTroNewBean=JsonUtil.json2Bean(json, TalleTroNewBean.class);
		ac_newlist=talleTroNewBean.getAc_list();
		inintnewlistdate(ac_newlist);
	}

	/**
	 * 获取广告位置
	 */
	public void getadverfromweb(){
		// Requests the ads for the "iot" position.
		Map<String, String> map=new HashMap<String,String>();
		map.put("position","iot");
		String string=SortUtils.sortMap(map);
		try {
			encode= DES3Util.encode(string,"PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "advert_redirect.htm", encode, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] bytes = response.body().bytes();
					String str = new String( bytes );
					return str;
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {

				}

				@Override
				public void onResponse(String arg0, int arg1) {
					Log.i("tag", arg0);
					processlunboJson(arg0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds the banner only when the reply code is "000000" and the list has entries. It creates
	 * the pager, then the dots, then the auto-scroll, because the dots and the scroller use what
	 * the earlier steps set.
	 */
	public void processlunboJson(String json){
		Type listType = new TypeToken<LunBoBean>(){}.getType();
		LunBoBean lunBoBean= JsonUtil.json2Bean(json,listType);
		lunbo=lunBoBean.getList();
		try {
			// A null reply code or a null list throws here, and the catch returns without building
			// a banner.
			if(lunBoBean.getRepCode().equals("000000") && lunbo.size() > 0){
				// 生成广告条数数量的图片视图
				setBannerViewPager();
				// 设置Banner下标指示器
				setBannerIndicator();
				// 设置banner循环滚动
				setBannerScroller();
			} else {
				return;
			}
		} catch (Exception e) {
			return;
		}


	}
	@Override
	protected void onDestroy() {
		// Clearing isScroller stops the banner runnable from rescheduling after its next run.
		super.onDestroy();
		// 停止banner循环滚动
		isScroller = false;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// This local flag hides the field of the same name.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back starts MainActivity with no transition animation and finishes this screen;
			// other keys get the default handling.
			Intent intent = new Intent(this,MainActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
