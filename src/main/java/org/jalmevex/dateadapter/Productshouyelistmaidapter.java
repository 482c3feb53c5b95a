/*
 * Adapter that shows Product items in shouyelistbieitem rows with an image loaded through
 * BitmapUtils, a title, a sales count and a sort price. A Viewhold stored in each new row's tag
 * lets recycled rows skip the child lookups. Every bind rewrites all four views.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ouping.MyApp;
import com.example.ouping.R;
import com.example.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import org.talrovo.Product;

public class Productshouyelistmaidapter extends BaseAdapter {
	private Context context;
	private List<Product> productst;
	private LayoutInflater layoutInflater;
	private int flag;


	public Productshouyelistmaidapter(Context context, List<Product> productst) {
		this.context = context;
		this.productst = productst;
	}
	@Override
	public int getCount() {
		// The row count is the list size, so an empty list gives no rows.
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
				convertView = layoutInflater.inflate(R.layout.shouyelistbieitem, null);
			viewhold = new Viewhold();
			viewhold.imageView = (ImageView) convertView
					.findViewById(R.id.imageviewgroup);
			viewhold.title = (TextView) convertView
					.findViewById(R.id.textviewlist);
			viewhold.salenumber = (TextView) convertView
					.findViewById(R.id.textviewsalenumber);
			viewhold.price = (TextView) convertView
					.findViewById(R.id.textviewlistprice);
			
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		
		// BitmapUtils is fetched from BitmapHelp using the application context from MyApp. display
		// is given the row's ImageView and the Picture's string id.
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(MyApp.getContext());
		bitmapUtils.display(viewhold.imageView, productst.get(position).getPicture()
				.getImagestringid());
		viewhold.title.setText(productst.get(position).getPicture().getTitle());
		// The sales count and the price each follow a fixed text prefix, and string concatenation
		// turns the numbers into text.
		viewhold.salenumber.setText("\u9500\u91cf:"+productst.get(position).getSalenumber());
		viewhold.price.setText("\uffe5" + productst.get(position).getSortprice());
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView salenumber;
		public TextView price;
	}
	
}
