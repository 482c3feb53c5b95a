package org.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ouping.R;

/**
 * 养老返利的第一页（SanjifanliFragmentAdapter：显示本页标题。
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
		TextView title = new TextView(getActivity());
		title.setGravity(Gravity.CENTER);
		title.setText(R.string.title_activity_frementone);
		return title;
	}
}
