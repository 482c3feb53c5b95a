/*
 * Shows a list of Mysale records as rows of the mysalein layout, one row per record. The list is
 * kept by reference, so edits to it appear once the owner calls notifyDataSetChanged. getView
 * inflates a row only when no recycled view is passed in. It caches the four text views in a
 * Viewhold tag, then rewrites all four texts from the record at that position.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ouping.R;

import java.util.List;

import org.talrovo.Mysale;

public class SaleDateadapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null; getCount calls size on it directly.
	 */
	private List<Mysale> list;
	private LayoutInflater layoutInflater;
	private int flag;

	public SaleDateadapter(Context context, List<Mysale> list) {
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
		// A null convertView means there is no row to recycle. The Viewhold stored with setTag
		// here is what the else branch reads back.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.mysalein, null);
			viewhold = new Viewhold();
			viewhold.name = (TextView) convertView.findViewById(R.id.iv1);
			viewhold.datee = (TextView) convertView.findViewById(R.id.iv2);
			viewhold.price = (TextView) convertView.findViewById(R.id.iv3);
			viewhold.state = (TextView) convertView.findViewById(R.id.iv4);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// All four texts are set on every call, so a recycled row never keeps the previous
		// record's values.
		viewhold.name.setText(list.get(position).getSalename());
		viewhold.datee.setText(list.get(position).getSaledate());
		viewhold.price.setText(list.get(position).getSalemany());
		viewhold.state.setText(list.get(position).getSalestate());
		return convertView;
	}

	class Viewhold {

		public TextView name;
		public TextView datee;
		public TextView price;
		public TextView state;
	}

}
