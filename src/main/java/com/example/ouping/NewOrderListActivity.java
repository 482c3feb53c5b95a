/*
 * Shows the order list as a tabbed pager of six order-state fragments, under a title bar whose
 * back icon finishes the activity. onCreate sets the layout and then calls initView. initView
 * finds the views, builds the fragment list, hands the list to MainAdapter and binds the PagerTab
 * to the ViewPager.
 */
package com.example.ouping;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.utils.BaseFragment;
import com.example.utils.MainAdapter;
import com.example.utils.PagerTab;

import java.util.ArrayList;

public class NewOrderListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		initView();
	}
	private ImageView iv_return; 
	private TextView tv_title;
	private PagerTab pager_tab;
	private ViewPager view_pager;
	private ArrayList<Fragment> fragments;
	
	private void initView() {
		iv_return = (ImageView) this.findViewById(R.id.iv_return);
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		tv_title.setText("我的订单");
		iv_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		pager_tab = (PagerTab) findViewById(R.id.pager_tab);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		fragments = new ArrayList<Fragment>();
		// Insertion order fixes the page and tab order, and only some fragments receive this
		// activity through their constructor.
		fragments.add(new OrderHavePayFragment(this));
		fragments.add(new OrderPayFragment());
		fragments.add(new OrderShippingFragment(this));
		fragments.add(new OrderReceiveFragment(this));
		fragments.add(new OrderFinishFragment());
		fragments.add(new OrderCancelFragment(this));
		MainAdapter adapter = new MainAdapter(getSupportFragmentManager(),fragments);
		view_pager.setAdapter(adapter);
		// A limit equal to the page count, six here, keeps every fragment alive once created
		// instead of letting the pager destroy distant pages.
		view_pager.setOffscreenPageLimit(fragments.size());
		pager_tab.setViewPager(view_pager);
	}
	
	/**
	 * Holds the indices of pages already initialised, so a page's initView runs at most once
	 * however often that page is reselected.
	 */
	private ArrayList<Integer> positions = new ArrayList<Integer>();
	// Initialises each fragment the first time its page is selected
	ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			if(!positions.contains(position)){
				positions.add(position);
				// The cast requires the entry at this index of fragments to be a BaseFragment.
				BaseFragment baseFragment = (BaseFragment)fragments.get(position);
				baseFragment.initView();
			}
		}
	};
}
