package org.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.ouping.YangLaoActivity;
import com.example.utils.SharedPreferencesUtil;

/**
 * 养老返利的第一页（SanjifanliFragmentAdapter）：该用户的养老基金（my_rebate，与 YangLaoActivity 同一个加载）。
 */
public class Frementone extends Fragment {

	public static Frementone newInstance(int position) {
		Frementone fragment = new Frementone();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView page = new WebView(getActivity());
		YangLaoActivity.load(page, SharedPreferencesUtil.getString(getActivity(), "username", null), page());
		return page;
	}

	/** 本页向服务器要地址的接口（Framenttwo 换成三级返利的） */
	protected String page() {
		return "/my_rebate.htm";
	}
}
