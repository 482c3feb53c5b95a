/*
 * Shows a list of Picture items as cells of the gridelayoutagain layout. The binding matches
 * ShouyefDateadapter: a local drawable image and a title, with the price view hidden. Cells are
 * inflated only when no recycled view is passed in, and their three views are kept in a Viewhold
 * tag for reuse.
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

import org.talrovo.Picture;

public class ShouyefDateatwodapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and must be non-null; getCount and every bind read from it directly.
	 */
	private List<Picture> list;
	private LayoutInflater layoutInflater;
	private int flag = 1;

	public ShouyefDateatwodapter(Context context, List<Picture> list, int flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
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
			// The inflated layout must contain imageviewgroup, textviewlist and textviewlistprice,
			// or the later calls on the holder fields throw.
			convertView = layoutInflater.inflate(R.layout.gridelayoutagain,
					null);
			viewhold = new Viewhold();
			viewhold.imageView = (ImageView) convertView
					.findViewById(R.id.imageviewgroup);
			viewhold.title = (TextView) convertView
					.findViewById(R.id.textviewlist);
			viewhold.price = (TextView) convertView
					.findViewById(R.id.textviewlistprice);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}

		viewhold.imageView.setImageResource(list.get(position).getImageid());
		viewhold.title.setText(list.get(position).getTitle());
		// The price view is hidden on each bind, so no cell ever shows a price even though the
		// layout has one.
		viewhold.price.setVisibility(View.GONE);
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView price;
	}

}
