/*
 * A fragment that inflates the activity_wine_type_red layout without attaching it, and implements
 * the list refresh and load-more callbacks with empty bodies.
 */
package com.example.fragmentdemo3;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.refresh_list.RefreshListView;
import com.example.ouping.R;

@SuppressLint("NewApi") public class FragmentDetail extends Fragment
		implements RefreshListView.IHListViewListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the framework; attaching it here as well
		// would add it to container twice.
		View view = inflater.inflate(R.layout.activity_wine_type_red, container, false);
		return view;
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}

	
}
