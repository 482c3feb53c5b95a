package org.fragment;

import android.os.Bundle;

/**
 * 养老返利的第二页（SanjifanliFragmentAdapter）：该用户的三级返利（my_distribution，与 FanLiActivity 同一个加载），
 * 页面与 Frementone 相同，只是接口不同。
 */
public class Framenttwo extends Frementone {

	public static Framenttwo newInstance(int position) {
		Framenttwo fragment = new Framenttwo();
		Bundle args = new Bundle();
		args.putInt("position", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String page() {
		return "/my_distribution.htm";
	}
}
