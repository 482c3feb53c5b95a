/*
 * Adapter that shows Picture items as persondalist rows, each an image resource beside a title.
 * Each newly inflated row keeps a Viewhold in its tag, and recycled rows reuse it.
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

public class Personadapter extends BaseAdapter {
	private Context context;
	private List<Picture> list;
	private LayoutInflater layoutInflater;
	private int flag;

	public Personadapter(Context context, List<Picture> list) {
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
			viewhold.imageView = (ImageView) convertView
					.findViewById(R.id.imageone);
			// Only the image and title are looked up, so the holder's price field stays null in
			// this adapter.
			viewhold.title = (TextView) convertView.findViewById(R.id.txtone);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// Both views are rebound on every call, so recycled rows never keep an earlier item's
		// image or title.
		viewhold.imageView.setImageResource(list.get(position).getImageid());
		viewhold.title.setText(list.get(position).getTitle());
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView price;
	}
}
