/*
 * Shows a title-less screen with a two-page swipe view whose current page stays in step with a
 * two-button radio group, plus an image that opens PersonzhongxinActivity. initView binds the
 * pager to SanjifanliFragmentAdapter and adds two listeners. A page change checks the matching
 * button, and a button check moves the pager.
 */
package org.alrolor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.example.ouping.PersonzhongxinActivity;
import com.example.ouping.R;

import net.company.gars.base.BasePagerListener;

import org.pelnelix.SanjifanliFragmentAdapter;

public class MymanayActivity extends FragmentActivity implements View.OnClickListener{
	
	private Context context;
	private ImageView iv_zone_back;
	private ViewPager mViewPager;
	private RadioGroup mRadioGroup;
	private SanjifanliFragmentAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mymanay);
		this.context = this;
		initView();
	}
	public void initView(){
		iv_zone_back = (ImageView) findViewById(R.id.iv_zone_search);
		iv_zone_back.setOnClickListener(this);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		mAdapter = new SanjifanliFragmentAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(new BasePagerListener() {
			@Override
			public void onPageSelected(int position) {
				// Page 0 checks btn_recomm_tag and every other position checks btn_new_tag, so a
				// third page would still light the second button.
				mRadioGroup.check(position == 0 ? R.id.btn_recomm_tag : R.id.btn_new_tag);
			}
		});
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The two button ids map to pages 0 and 1; any other checked id leaves the pager
				// where it is.
				switch(checkedId){
				case R.id.btn_recomm_tag:
					mViewPager.setCurrentItem(0);
					break;
				case R.id.btn_new_tag:
					mViewPager.setCurrentItem(1);
					break;
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// The intent is built on every click but only started for the iv_zone_search id, which is
		// the view held in iv_zone_back.
		Intent it = new Intent();
		switch(v.getId()){
		case R.id.iv_zone_search:
			it.setClass(MymanayActivity.this, PersonzhongxinActivity.class);
			startActivity(it);
			break;
		}
	}

}
