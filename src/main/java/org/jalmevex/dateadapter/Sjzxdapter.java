/*
 * Shows a list of Picture items as single-text rows of the persondalist layout, using each
 * picture's title. Rows are recycled through a Viewhold tag holding the one text view, which is
 * refilled on every bind.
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

import org.talrovo.Picture;

public class Sjzxdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and must be non-null; getCount calls size on it.
	 */
	private List<Picture> list;
	private LayoutInflater layoutInflater;
	private int flag;

	public Sjzxdapter(Context context, List<Picture> list) {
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
			convertView = layoutInflater.inflate(R.layout.persondalist, null);
			viewhold = new Viewhold();
			viewhold.title = (TextView) convertView.findViewById(R.id.txtone);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// Only the title is read from each Picture; any image it carries is ignored here.
		viewhold.title.setText(list.get(position).getTitle());
		return convertView;
	}

	/**
	 * price is never assigned and stays null in every holder.
	 */
	class Viewhold {
		public TextView title;
		public TextView price;

	}

}
