/*
 * Adapter that lists Shouyesalebean.Goodsalebean items in listbieitem rows with a goods name, a
 * store price and a photo loaded through BitmapUtils. A null list is tolerated: getCount reports 0
 * and getView skips binding. Recycled rows reuse the Viewhold stored in their tag.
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
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class Productlistmainadapter extends BaseAdapter {
	private Context context;
	private List<Shouyesalebean.Goodsalebean> productst;
	private LayoutInflater layoutInflater;
	private int flag;


	public Productlistmainadapter(Context context, List<Shouyesalebean.Goodsalebean> productst) {
		this.context = context;
		this.productst = productst;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows zero rows instead of calling size on
		// null.
		if(productst!=null){
			return productst.size();
		}else{
			return 0;
		}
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
				convertView = layoutInflater.inflate(R.layout.listbieitem, null);
			viewhold = new Viewhold();
			viewhold.imageView = (ImageView) convertView
					.findViewById(R.id.imageviewgroup);
			// The title view is not looked up, so only the description, price and image are bound.
			viewhold.puddscribe = (TextView) convertView
					.findViewById(R.id.textviewsalenumber);
			viewhold.price = (TextView) convertView
					.findViewById(R.id.textviewlistprice);
			
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		if(productst!=null){
			viewhold.puddscribe.setText(productst.get(position).getGoods_name());
			viewhold.price.setText("\uffe5" + productst.get(position).getStore_price());
			// BitmapUtils is taken with the application context from MyApp rather than the
			// adapter's context. The goods photo value is passed to display as the image source.
			BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(MyApp.getContext());
			bitmapUtils.display(viewhold.imageView, productst.get(position).getGoods_photo());
		}
		
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView puddscribe;
		public TextView price;
	}
	
}
