/*
 * Adapter that shows Product items, each with the image resource and title of its Picture and a
 * labelled price. A flag of 0 selects the grid cell layout; this is the default and the value the
 * two-argument constructor keeps. Any other flag selects the listviewblew row. Recycled views keep
 * the Viewhold stored in their tag when first inflated.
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

public class Dateadapterproduct extends BaseAdapter {
	private Context context;
	private List<Product> productst;
	private LayoutInflater layoutInflater;
	private int flag = 0;

	public Dateadapterproduct(Context context, List<Product> productst) {
		this.context = context;
		this.productst = productst;
	}

	public Dateadapterproduct(Context context, List<Product> productst,int flag) {
		this.context = context;
		this.productst = productst;
		this.flag = flag;
	}
	
	@Override
	public int getCount() {
		// Logs the item count each time the adapter is asked for it.
		Log.i("tag", "list\ufffd\ufffd\ufffd\ufffd" + productst.size());
		return productst.size();
	}

	@Override
	public Object getItem(int position) {
		return productst.get(position);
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
			// The flag is checked only when inflating. Both layouts must hold the imageviewgroup,
			// textviewlist and textviewlistprice ids, because the holder binds the same three
			// views either way.
			if(flag==0){
				convertView = layoutInflater.inflate(R.layout.gridelayout, null);
			}else{
				convertView = layoutInflater.inflate(R.layout.listviewblew, null);
			}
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
		Log.i("tag", "viewhold\ufffd\ufffd\ufffd\ufffd" + productst.size());
		viewhold.imageView.setImageResource(productst.get(position)
				.getPicture().getImageid());
		viewhold.title
				.setText(productst.get(position).getPicture().getTitle());
		// The price is shown after a fixed text prefix and joined to it by string concatenation.
		viewhold.price.setText("\ufffd\u06f8\ufffd:" + productst.get(position).getPrice());
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView price;
	}
}
