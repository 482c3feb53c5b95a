/*
 * Shows a list of Product items as rows of the sayin layout. Each row has an image, a title, a
 * time and a description. The image and title come from the product's Picture, and the time and
 * description from the product itself. Rows are recycled through a Viewhold tag, and all four
 * views are refilled on each bind.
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

import org.talrovo.Product;

public class SayDateadapter extends BaseAdapter {
	private Context context;
	private List<Product> list;
	private LayoutInflater layoutInflater;
	private int flag;

	/**
	 * The list is held by reference and must be non-null, since getCount calls size on it.
	 */
	public SayDateadapter(Context context, List<Product> list, int flag) {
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
			convertView = layoutInflater.inflate(R.layout.sayin, null);
			viewhold = new Viewhold();
			viewhold.imageView = (ImageView) convertView.findViewById(R.id.sayimage);
			viewhold.title = (TextView) convertView.findViewById(R.id.sayname);
			viewhold.saytime = (TextView) convertView.findViewById(R.id.saytime);
			viewhold.saycontent = (TextView) convertView.findViewById(R.id.saycontent);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// The image is a local drawable resource id taken from the Picture, not a loaded URL.
		// getPicture must return non-null for every product, or this line and the next throw.
		viewhold.imageView.setImageResource(list.get(position).getPicture().getImageid());
		viewhold.title.setText(list.get(position).getPicture().getTitle());
        // Time and description are read from the Product, not from its Picture.
        viewhold.saytime.setText(list.get(position).getTime());
        viewhold.saycontent.setText(list.get(position).getPudescribe());
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
        public  TextView saytime;
        public  TextView saycontent;
	}

}
