/*
 * Shows a list of maps as single-text rows of the saosuolist layout. Each row's text comes from
 * the map's "saosuokey" entry, and the view is recycled through a Viewhold tag that holds one text
 * view.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ouping.R;

import java.util.List;
import java.util.Map;

public class Saosuolistadapter extends BaseAdapter {
	private Context context;
	/**
	 * Each element is a map read only under the key "saosuokey".
	 */
	private List<Map<String, Object>> list;
	private LayoutInflater layoutInflater;
	private int flag;

	public Saosuolistadapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		layoutInflater = LayoutInflater.from(context);
		Viewhold viewhold;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.saosuolist, null);
			viewhold = new Viewhold();
			viewhold.title = (TextView) convertView.findViewById(R.id.txtone);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// Every map must hold a non-null "saosuokey" value, since toString is called on it
		// directly; a missing key throws while the row is drawn. Any value type works, e.g. an
		// Integer 42 shows as "42".
		viewhold.title.setText(list.get(position).get("saosuokey").toString());
		return convertView;
	}

	/**
	 * Only title is assigned; imageView and price stay null in every holder.
	 */
	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView price;

	}

}
