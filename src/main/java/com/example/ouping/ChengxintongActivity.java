/*
 * Shows the activity_chengxintong layout without a title bar and sends the Back key to
 * MainActivity. onCreate sets the window feature, inflates the layout and keeps itself in context.
 * onKeyDown handles Back by starting MainActivity with no transition and closing this screen. The
 * remaining fields hold list, grid, pager, image and location state for this screen.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.example.bean.ChengXinTongBean;
import com.example.bean.ChengXintongNewBean;
import com.example.bean.LunBoBean;
import com.example.bean.TalleTroHotBean;
import com.example.bean.WulianwangtwofenleiBean;

import java.util.List;
import java.util.Map;

import org.talrovo.Picture;
import org.talrovo.Product;
import org.almeren.MyGrideView;

public class ChengxintongActivity extends Activity{
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must come before setContentView, because Android throws if a
			// feature is requested after content has been added.
			requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_chengxintong);
			this.context = this;
			
		}
		private Context context;
		LinearLayout hotsaleimg;
		LinearLayout newsaleimg;
		   @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		    	// KEYCODE_BACK is a static constant, so reading it through the event instance is
		    	// the same as KeyEvent.KEYCODE_BACK.
		    	if(keyCode==event.KEYCODE_BACK){
		    		Intent intent =new Intent(this,MainActivity.class);	
		    		startActivity(intent);
		    		// Called right after startActivity, (0, 0) turns off the enter and exit
		    		// animations of this switch.
		    		overridePendingTransition(0, 0);
		    		finish();
		    		// Returning true consumes Back so the default handling does not also run;
		    		// other keys reach super.
		    		return true;
		    	}
		    	
		    	return super.onKeyDown(keyCode, event);
		    }
		ScrollView LinearLayout1; 
		private LinearLayout cxscrolldetial;//让超销促销具体种类隐藏
		private GridView gridViewchoice;
		private List<Product> productbielist;//货架带图片类表
		private List<ChengXinTongBean.ChenxinListBean> ac_list;//超销促销列表
		private List<Product> productredbielist;
		private List<Picture> grid;
		private List<WulianwangtwofenleiBean.TwoTalletro> ftlllist;//存放所有物联网二级分类列表的list集合；
		private List<TalleTroHotBean.WulianhotListBean> ac_hotlist;
		List<ChengXintongNewBean.ChenXinNewListBean> ac_newlist;//跨境三种新品
		private List<Picture> gridlist;
		private List<Map<String,Object>> list;//里面有Map集合，相当于对象
		private SimpleAdapter adapter;
		private GridView gridView;//九宫格图片；	
		private ListView blistview;
		ListView cxnew;
		private ViewPager viewPager;//展示图片容器；
		/**
		 * Eight drawables that pair by index with the eight labels in picname; the four images
		 * repeat once in the same order.
		 */
		private int[] imagegrid={R.drawable.chenxintwo,R.drawable.chenxinthree,R.drawable.chenxinfour,R.drawable.chenxinfive,R.drawable.chenxintwo,R.drawable.chenxinthree,R.drawable.chenxinfour,R.drawable.chenxinfive};
		private String[] picname = {"分类文章","分类文章","分类文章","分类文章","分类文章","分类文章","分类文章","分类文章"};
		private View page1,page2,page3,page4;
		private List<View> viewpagerlist;//里面添加的是ViewPager容器
		private boolean isSortUp;
		List<ChengXintongNewBean.ChenXinNewListBean> achotlist;
		private int flag;//点击头部标签，做出不同的判断；
		private TextView zone_txt;
		private int currentID;
		private ImageView iv_zone_search;
		private ImageView iv_message;
		private TextView iv_zone_txt;
		private int currentPage = 1;
		private boolean isDragging;
		MyGrideView myGrideView1;
		private ImageView imageViewPager01;
		private ImageView imageViewPager02;
		private ImageView imageViewPager03;
		private ImageView imageViewPager04;
		private ImageView imageViewPager05;
		private ImageView imageViewPager06;
		private int leng;
		private String username;
		private String cisity;
		private int cisitynumber;
		private String cisityname;
		List<LunBoBean.LunboTwobean> lunbo;
	private int count;
	private ImageView[] imagev;
	/**
	 * mClient is public, so code outside this class can reach this LocationClient.
	 */
	public LocationClient mClient;
	private boolean isfristloca = true;
	private MyLocationConfiguration.LocationMode mode;
	private LinearLayout layout;
	private String encode;
}
