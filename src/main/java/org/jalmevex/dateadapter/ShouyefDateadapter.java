/*
 * Shows a list of Picture items as grid cells of the gridelayout layout, each with a local
 * drawable image and a title. The layout also has a price text view, but it is hidden on every
 * bind, so only image and title show. Views are cached in a Viewhold tag the first time a cell is
 * inflated and reused after that.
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

public class ShouyefDateadapter extends BaseAdapter {
	private Context context;
	private List<Picture> list;
	private LayoutInflater layoutInflater;
	/**
	 * The initializer 1 is always overwritten, since the only constructor assigns flag.
	 */
	private int flag = 1;

	public ShouyefDateadapter(Context context, List<Picture> list, int flag) {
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
			convertView = layoutInflater.inflate(R.layout.gridelayout, null);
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

		// getImageid is a drawable resource id, so images come from app resources with no loading
		// step.
		viewhold.imageView.setImageResource(list.get(position).getImageid());
		viewhold.title.setText(list.get(position).getTitle());
		
		// Hiding happens on every bind rather than only at inflation, so a recycled cell stays
		// hidden as well.
		viewhold.price.setVisibility(View.GONE);
		
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView price;
	}

}
