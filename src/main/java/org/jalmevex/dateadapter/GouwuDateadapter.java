/*
 * Adapter that renders Wuliandivide items as gouwulistin rows with an image resource, a name, a
 * sale description, a distance and a rating. Each new row stores a Viewhold in its tag, so
 * recycled rows skip the child lookups.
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

import org.talrovo.Wuliandivide;

public class GouwuDateadapter extends BaseAdapter {
	private Context context;
	private List<Wuliandivide> list;
	private LayoutInflater layoutInflater;
	private int flag;

	public GouwuDateadapter(Context context, List<Wuliandivide> list, int flag) {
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
			convertView = layoutInflater.inflate(R.layout.gouwulistin, null);
			viewhold = new Viewhold();
			viewhold.imagevi = (ImageView) convertView
					.findViewById(R.id.imageView1);
			viewhold.name = (TextView) convertView.findViewById(R.id.textView1);
			viewhold.describe = (TextView) convertView
					.findViewById(R.id.textViewsong);
			// The distance and rating holders bind the views with ids txtnowprice and txtoldprice,
			// so those two ids in gouwulistin carry these values.
			viewhold.distance = (TextView) convertView
					.findViewById(R.id.txtnowprice);
			viewhold.rating = (TextView) convertView
					.findViewById(R.id.txtoldprice);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// The image comes from a drawable resource id held by the item's Picture.
		viewhold.imagevi.setImageResource(list.get(position).getPicture()
				.getImageid());
		viewhold.name.setText(list.get(position).getName());
		viewhold.describe.setText(list.get(position).getSaledescribe());
		viewhold.distance.setText(list.get(position).getJuli());
		// The rating is concatenated with an empty string so the TextView gets its text form. The
		// distance getter's result is passed to setText as it is.
		viewhold.rating.setText(list.get(position).getPinfen()+"");
		return convertView;
	}

	class Viewhold {
		public ImageView imagevi;
		public TextView name;
		public TextView describe;
		public TextView distance;
		public TextView rating;
	}
}
