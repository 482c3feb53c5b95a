/*
 * Hosts five activities as tabs of a TabHost, switched by a bottom RadioGroup, with a cart icon
 * that is visible only on the first tab. onCreate reads backnum: when it is empty it selects tab 0
 * and defaults mainnumber to 1. Otherwise it selects tab 3, defaults mainnumber to 4 and clears
 * backnum so later launches behave normally. The order initView, addTabIntent, Click, chooseview
 * matters: tabs need setup before being added, and the radio listener must exist before chooseview
 * checks a button.
 */
package com.example.ouping;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.example.utils.SharedPreferencesUtil;

import org.fuwu.ServiceActivity;
import org.tordania.ShoppingCartActivity;

@SuppressWarnings("deprecation")
public class MainActivity extends ActivityGroup {
	private TabHost mTabHost;// tabhost
	private RadioGroup mRadioGroup;

	private Context context;
	private String userName;
	private ImageView imagseecar;
	/**
	 * Values 1 to 5 select tabs 0 to 4 in chooseview; any other value keeps the tab chosen in
	 * onCreate.
	 */
	private int number = 1;
	private String bsString;
	private Intent it;
	private String back;
	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Kept so the cart click listener can show its toast.
		context = this;
		// 现在按键返回的值
		back = SharedPreferencesUtil.getString(getApplicationContext(),
				"backnum", null);

		// 判断是否登录了
		userName = SharedPreferencesUtil.getString(getApplicationContext(),
				"username", null);

		initView();
		addTabIntent();

		if (TextUtils.isEmpty(back)) {
			mTabHost.setCurrentTab(0);

			// 读取启动参数
			it = getIntent();
			// Launched without extras, e.g. from a cold start, number stays 1 and chooseview shows
			// tab 0 with the cart icon.
			number = it.getIntExtra("mainnumber", 1);
			bsString = it.getStringExtra("cityname");
		} else {
			mTabHost.setCurrentTab(3);

			// 读取启动参数，默认进入会员中心
			it = getIntent();
			// LoginActivity sends no mainnumber, so after login or its back key number is 4, and
			// chooseview selects tab 3 and radio_me.
			number = it.getIntExtra("mainnumber", 4);
			bsString = it.getStringExtra("cityname");

			// Clearing backnum makes only the launch that immediately follows LoginActivity use
			// the member center default.
			SharedPreferencesUtil.saveString(getApplicationContext(), "backnum",
					null);
		}
		Click();
		chooseview();
	}

	/**
	 * 底部按钮初始化
	 */
	public void initView() {
		mTabHost = (TabHost) findViewById(R.id.tabhost);
		// setup with the LocalActivityManager is required before adding tabs whose content is an
		// Intent.
		mTabHost.setup(this.getLocalActivityManager());// 加载多个activity
		mTabHost.getTabWidget().setStripEnabled(false);
		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);

		imagseecar = (ImageView) findViewById(R.id.imagseecar);
		imagseecar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-read on each tap because the user may have logged in after onCreate ran.
				userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
				if (TextUtils.isEmpty(userName)) {
					Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
					// A user who is not logged in is sent to tab 3 (member center) instead of the
					// cart.
					mTabHost.setCurrentTab(3);
				} else {
					Intent it = new Intent();
					it.setClass(MainActivity.this, ShoppingCartActivity.class);
					startActivity(it);
				}

			}
		});
	}

	public void Click() {
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int which) {

						// Radio-to-tab mapping: choumeibang 0, hairscan 1, discover 2, me 3; tab 4
						// has no radio button here.
						switch (which) {
						case R.id.radio_choumeibang:

							mTabHost.setCurrentTab(0);
							imagseecar.setVisibility(View.VISIBLE);
							break;
						case R.id.radio_hairscan:
							mTabHost.setCurrentTab(1);
							imagseecar.setVisibility(View.GONE);
							break;
						case R.id.radio_me:
							mTabHost.setCurrentTab(3);
							imagseecar.setVisibility(View.GONE);
							break;
						case R.id.radio_discover:
							mTabHost.setCurrentTab(2);
							imagseecar.setVisibility(View.GONE);
							break;

						default:
							break;
						}
					}
				});
	}

	public TabHost getTabHost() {
		return mTabHost;
	}

	private TabHost.TabSpec buildTabSpec(String tag, String label,
			final Intent content) {
		return mTabHost.newTabSpec(tag).setIndicator(label)
				.setContent(content);
	}

	private void addTabIntent() {
		// Tabs get indexes 0 to 4 in the order they are added, and setCurrentTab relies on this
		// order.
		mTabHost.addTab(buildTabSpec("tab1", "0", new Intent(this,
				OupinguojiActivity.class)));
		mTabHost.addTab(buildTabSpec("tab2", "1", new Intent(this,
				WulianwangActivity.class)));
		mTabHost.addTab(buildTabSpec("tab3", "2", new Intent(this,
				ChengxintongActivity.class)));
		mTabHost.addTab(buildTabSpec("tab4", "3", new Intent(this,
				MemberCenterActivity.class)));
		mTabHost.addTab(buildTabSpec("tab5", "4", new Intent(this,
				ServiceActivity.class)));
	}

	public void chooseview() {

		if (number == 1) {
			mTabHost.setCurrentTab(0);
			mRadioGroup.check(R.id.radio_choumeibang);
			imagseecar.setVisibility(View.VISIBLE);
		}
		if (number == 2) {
			mTabHost.setCurrentTab(1);
			mRadioGroup.check(R.id.radio_hairscan);
			imagseecar.setVisibility(View.GONE);
		}
		if (number == 3) {
			mTabHost.setCurrentTab(2);
			mRadioGroup.check(R.id.radio_discover);
			imagseecar.setVisibility(View.GONE);
		}
		if (number == 4) {
			mTabHost.setCurrentTab(3);
			mRadioGroup.check(R.id.radio_me);
			imagseecar.setVisibility(View.GONE);
		}
		// Tab 4 is the service screen, which has no radio button of its own, so the cart icon is
		// hidden while another radio is checked.
		if (number == 5) {
			mTabHost.setCurrentTab(4);
			mRadioGroup.check(R.id.radio_choumeibang);
			imagseecar.setVisibility(View.GONE);
		}

	}

}
