/*
 * Shows a fixed list of eight entries in a RefreshListView. Each entry pairs a name with a
 * drawable and has the same shop text and a rating of 0.5. Load-more only stops the footer and
 * item clicks do nothing, so the list never changes after onCreate. The search icon returns to
 * MainActivity with mainnumber 1.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.common.refresh_list.RefreshListView;

import java.util.LinkedList;

import org.talrovo.Picture;
import org.talrovo.Wuliandivide;
import org.jalmevex.dateadapter.WulianchaoshiDateadapter;

public class WuliantwoActivity extends Activity implements RefreshListView.IHListViewListener,View.OnClickListener {

	private RefreshListView mygridView;
	private LinkedList<Wuliandivide> mListInfos = new LinkedList<Wuliandivide>();
	private Context context; 
	private ImageView iv_zone_back;
	/**
	 * Eight entries, parallel to picname. The loop runs over picname's length, so both arrays must
	 * keep the same size.
	 */
	private int[] imagegrid = new int[]{R.drawable.achaoshi,R.drawable.achaoshi,R.drawable.achaoshi,
			R.drawable.achaoshi,R.drawable.achaoshi,R.drawable.achaoshi,R.drawable.achaoshi, R.drawable.achaoshi,
			};
	private String[] picname = {"吃喝天下", "精选美酒", "穿出时尚", "精选名车", "全球直供", "厂家直供", "用遍全球", "精致百汇"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView for the no-title feature to take effect.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wuliantwo);
		context=this;
		initView();
		inintlistdate();
	}

	public void initView(){
		mygridView = (RefreshListView) findViewById(R.id.refreshListView1);
		 // Stored as a back button but bound to iv_zone_search, which is the same id onClick
		 // checks for.
		 iv_zone_back = (ImageView) findViewById(R.id.iv_zone_search);
		 iv_zone_back.setOnClickListener(this);
	}

	public void inintlistdate() {
		for(int i=0;i<picname.length;i++){
			Picture picture=new Picture(picname[i],imagegrid[i]);
			Wuliandivide person=new Wuliandivide();
			person.setPicture(picture);
			person.setName("物美超市");
			person.setSaledescribe("详细介绍：精致红酒套装，红红酒吧");
			person.setJuli("一键导航");
			person.setPinfen(0.5f);
			// addLast keeps the entries in the same order as the arrays.
			mListInfos.addLast(person);
		}
		mygridView.setAdapter(new WulianchaoshiDateadapter(context, mListInfos, 5,33));
		// Load-more is enabled, but onLoadMore only stops the footer, so no further entries are
		// ever added.
		mygridView.setPullLoadEnable(true);
		mygridView.setHListViewListener(this);
		mygridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Ends the load-more indicator straight away, because there is nothing more to add.
		mygridView.stopLoadMore();
	}

	@Override
	public void onClick(View view) {
	   // Starts MainActivity with mainnumber 1 rather than finishing this activity.
	   Intent tt=new Intent();
		switch (view.getId()){
				case R.id.iv_zone_search:
					tt.setClass(this, MainActivity.class);
					tt.putExtra("mainnumber",1);
					startActivity(tt);
					break;
			default:
					break;
		}
	}
}
