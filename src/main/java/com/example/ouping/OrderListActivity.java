/*
 * Shows six order-status pages in a ViewPager kept in step with a six-tab TabHost. initMyTabHost
 * builds the tabs and initViewPagerContainter inflates one view per page in the same order, so tab
 * index i and page index i name the same status. A swipe selects the matching tab and a tab change
 * moves the pager, through the two listeners set in onCreate.
 */
package com.example.ouping;

import android.app.TabActivity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends TabActivity {
	
	private ViewPager viewPager=null;
	/**
	 * Pre-inflated page views indexed by page; the adapter adds and removes these same objects
	 * rather than inflating new ones.
	 */
	private List<View> viewContainter=new ArrayList<View>();
	private ViewPagerAdapter viewPagerAdapter=null;
	private TabHost mTabHost=null;
	private TabWidget mTabWidget=null;
	private ImageView iv_return;
	private TextView tv_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list_tabs);
		initMyTabHost();
		
		viewPager=(ViewPager) this.findViewById(R.id.viewpager);
		initViewPagerContainter();
		viewPagerAdapter=new ViewPagerAdapter();
		
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// This fires onTabChanged, which asks the pager for the page it already shows;
				// ViewPager returns early for the current item, so the two listeners do not loop.
				mTabHost.setCurrentTab(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				// Maps tab id to page index, e.g. "tab3" gives item 2; any other id leaves the
				// pager where it is.
				if(tabId.equals("tab1")){
					viewPager.setCurrentItem(0);
				}else if(tabId.equals("tab2")){
					viewPager.setCurrentItem(1);
				}else if(tabId.equals("tab3")){
					viewPager.setCurrentItem(2);
				} else if (tabId.equals("tab4")) {
					viewPager.setCurrentItem(3);
				} else if (tabId.equals("tab5")) {
					viewPager.setCurrentItem(4);
				} else if (tabId.equals("tab6")) {
					viewPager.setCurrentItem(5);
				}
			}

		});
		// TabHost ignores a request for the tab already current, so going to 1 and back to 0
		// forces onTabChanged to run for "tab1", leaving the pager on page 0.
		mTabHost.setCurrentTab(1);
        mTabHost.setCurrentTab(0);
	}
	/**
	 * initMyTabHost:初始化标签，并给每个选项卡创建实例，设置文字信息
	 */
	public void initMyTabHost(){
		mTabHost=(TabHost) this.findViewById(android.R.id.tabhost);
		// setup() binds the tab widget and content frame from the layout; addTab needs it done
		// first.
		mTabHost.setup();//初始化标签
		mTabWidget=mTabHost.getTabWidget();
		//创建一个选项卡实例
		mTabHost.addTab(mTabHost.newTabSpec("tab1").setContent(R.id.tab1).setIndicator("已付款"));
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setContent(R.id.tab2).setIndicator("待付款"));
		mTabHost.addTab(mTabHost.newTabSpec("tab3").setContent(R.id.tab3).setIndicator("待收货"));
		mTabHost.addTab(mTabHost.newTabSpec("tab4").setContent(R.id.tab4).setIndicator("待评论"));
		mTabHost.addTab(mTabHost.newTabSpec("tab5").setContent(R.id.tab5).setIndicator("已取消"));
		mTabHost.addTab(mTabHost.newTabSpec("tab6").setContent(R.id.tab6).setIndicator("已完成"));
	}
	/**
	 * initViewPagerContainter:实例化每个导航条目中的内容
	 */
	public void initViewPagerContainter(){
		View view_1=LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_order_list_have_pay, null);
		View view_2=LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_order_list_wait_pay, null);
		View view_3=LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_order_list_wait_take, null);
		View view_4=LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_order_list_wait_remark, null);
		View view_5=LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_order_list_have_cancel, null);
		View view_6=LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_order_list_have_cancel, null);
		
		viewContainter.add(view_1);
		viewContainter.add(view_2);
		viewContainter.add(view_3);
		viewContainter.add(view_4);
		viewContainter.add(view_5);
		viewContainter.add(view_6);
		
	}
	
	private class ViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return viewContainter.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison
			// suffices.
			return view==object;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// A view can have only one parent, so it is detached here but kept in the list for a
			// later instantiateItem to attach again.
			container.removeView(viewContainter.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewContainter.get(position));
			return viewContainter.get(position);
		}
		
	}
	
}
