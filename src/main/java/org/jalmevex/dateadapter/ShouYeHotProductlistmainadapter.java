/*
 * Shows a list of Goodsalebean items as rows of the shouyehotlistbieitem layout: image, goods name
 * and store price. Unlike the other adapters here, it accepts a null list. A null list reports
 * zero rows, and getView skips binding when the list is null. Images are loaded through BitmapHelp
 * using the application context from MyApp rather than the adapter's own context.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.Shouyesalebean;
import com.example.ouping.MyApp;
import com.example.ouping.R;
import com.example.utils.BitmapHelp;

import java.util.List;

public class ShouYeHotProductlistmainadapter extends BaseAdapter {
	private Context context;
	private List<Shouyesalebean.Goodsalebean> productst;
	private LayoutInflater layoutInflater;
	private int flag;

	public ShouYeHotProductlistmainadapter(Context context,
			List<Shouyesalebean.Goodsalebean> productstwo) {
		this.context = context;
		this.productst = productstwo;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the list view asks for no rows; e.g. constructing with
		// null gives a count of 0.
		return productst != null ? productst.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// No null check here; it is only reached for positions below getCount, which is 0 for a
		// null list.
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
			convertView = layoutInflater.inflate(R.layout.shouyehotlistbieitem,null);
			viewhold = new Viewhold();
			viewhold.imageView = (ImageView) convertView.findViewById(R.id.imageviewgroup);
			viewhold.puddscribe = (TextView) convertView.findViewById(R.id.textviewsalenumber);
			viewhold.price = (TextView) convertView.findViewById(R.id.textviewlistprice);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		
		// With a null list the row is returned unbound, keeping whatever text and image a recycled
		// view already had.
		if(productst!=null){
			viewhold.puddscribe.setText(productst.get(position).getGoods_name());
			// The store price is prefixed with a currency sign, e.g. 35 shows "￥35".
			viewhold.price.setText("￥"+productst.get(position).getStore_price());
			BitmapHelp.getBitmapUtils(MyApp.getContext()).display(viewhold.imageView,productst.get(position).getGoods_photo());	
		}
		
		
		return convertView;
	}

	/**
	 * title is never assigned in this adapter and stays null.
	 */
	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView puddscribe;
		public TextView price;
	}

}
