/*
 * Adapter that binds a list of Picture items into grid cells, each showing an image resource and a
 * title, with the price view hidden. The first inflation of a cell stores a Viewhold in its tag.
 * Later calls with a recycled view read the holder back instead of looking up the child views
 * again.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ouping.R;

import java.util.List;

import org.talrovo.Picture;
import org.talrovo.Product;

public class Dateadapter extends BaseAdapter {
	private Context context;
	private List<Picture> list;
	private LayoutInflater layoutInflater;
	private int flag;
	private List<Product> productst;

	public Dateadapter(Context context, List<Picture> list, int flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
	}

	public Dateadapter(Context context, List<Product> productst) {
		this.context = context;
		this.productst = productst;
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
		viewhold.imageView.setImageResource(list.get(position).getImageid());
		viewhold.title.setText(list.get(position).getTitle());
		// Positions 0, 1 and 2 each get their own fixed title color. No color is set here for any
		// other position, so a recycled cell keeps the color it already had.
		if (position == 0) {
			viewhold.title.setTextColor(Color.parseColor("#00BBDD"));
		}
		if (position == 1) {
			viewhold.title.setTextColor(Color.parseColor("#FAB629"));
		}
		if (position == 2) {
			viewhold.title.setTextColor(Color.parseColor("#A41C1C"));
		}
		// The price is hidden in every cell because gridelayout has a price view that this adapter
		// does not fill.
		viewhold.price.setVisibility(View.GONE);
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView price;
	}
}
