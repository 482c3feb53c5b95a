/*
 * Adapter that lays out Product items in feileiin rows, each with an image resource, a description
 * and two numeric fields. Each new row gets a Viewhold stored as its tag, and recycled rows read
 * it back, so a bind only sets values.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ouping.R;

import java.util.List;

import org.talrovo.Product;

public class FenleiDateadapter extends BaseAdapter {
	private Context context;
	private List<Product> list;
	private LayoutInflater layoutInflater;
	private int flag;


	public FenleiDateadapter(Context context, List<Product> list) {
		this.context = context;
		this.list = list;
		// The list must be non-null here, because its size is logged as soon as the adapter is
		// built.
		Log.i("tag", list.size()+"kkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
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
			convertView = layoutInflater.inflate(R.layout.feileiin, null);
			viewhold = new Viewhold();
			viewhold.imagewine = (ImageView) convertView
					.findViewById(R.id.imagewine);
			viewhold.txtwine = (TextView) convertView
					.findViewById(R.id.txtwine);
			viewhold.txtnowprice = (TextView) convertView
					.findViewById(R.id.txtnowprice);
			viewhold.txtoldprice = (TextView) convertView
					.findViewById(R.id.txtoldprice);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		viewhold.imagewine.setImageResource(list.get(position).getPicture()
				.getImageid());
		viewhold.txtwine.setText(list.get(position).getPudescribe());
		// txtnowprice shows the sale number and txtoldprice shows the price. Appending an empty
		// string turns each value into its string form before it is passed to setText.
		viewhold.txtnowprice.setText(list.get(position).getSalenumber()+"");
		viewhold.txtoldprice.setText(list.get(position).getPrice()+"");
		return convertView;
	}

	class Viewhold {
		public ImageView imagewine;
		public TextView txtwine;
		public TextView txtnowprice;
		public TextView txtoldprice;
	}
}
