package com.example.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager 的页面：各个 BaseFragment，标题取自 getTitle()。
 */
public class MainAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public MainAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return ((BaseFragment) fragments.get(position)).getTitle();
	}
}
