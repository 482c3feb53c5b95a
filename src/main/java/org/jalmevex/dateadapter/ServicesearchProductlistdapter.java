/*
 * Shows a list of Product items as rows of the servicelistbieitem layout: image, title, a sort
 * price and a struck-through price. Images are fetched by BitmapHelp's loader from each Picture's
 * image string, not from local resources. Views are cached in a Viewhold tag on first inflation.
 * Each bind then reloads the image and resets both prices, so recycled rows always show their
 * current product.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ouping.R;
import com.example.utils.BitmapHelp;

import java.util.List;

import org.talrovo.Product;

public class ServicesearchProductlistdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and must be non-null; getCount reads its size directly.
	 */
	private List<Product> productst;
	private LayoutInflater layoutInflater;
	private int flag;

	public ServicesearchProductlistdapter(Context context,
			List<Product> productstwo) {
		this.context = context;
		this.productst = productstwo;
	}

	@Override
	public int getCount() {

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
			convertView = layoutInflater.inflate(R.layout.servicelistbieitem,
					null);
			viewhold = new Viewhold();
			viewhold.imageView = (ImageView) convertView
					.findViewById(R.id.ivGoods);
			viewhold.title = (TextView) convertView
					.findViewById(R.id.tvItemChild);
			viewhold.puddscribe = (TextView) convertView
					.findViewById(R.id.tvPriceNew);

			viewhold.price = (TextView) convertView
					.findViewById(R.id.tvPriceOld);

			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}

		// The loader is asked to display on every bind, so a recycled row's image view is handed
		// the new product's image string. getPicture must be non-null for every product.
		BitmapHelp.getBitmapUtils(context).display(viewhold.imageView,
		productst.get(position).getPicture().getImagestringid());
		viewhold.title.setText(productst.get(position).getPicture().getTitle());

		// The sort price goes into tvPriceNew with a currency sign in front, e.g. a sort price of
		// 99 shows "￥99".
		viewhold.puddscribe.setText("￥"
				+ productst.get(position).getSortprice());
		
		
		// The plain price goes into tvPriceOld the same way, e.g. 120 gives "￥120".
		viewhold.price.setText("￥"+productst.get(position).getPrice());
		//中划线 
		viewhold.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView puddscribe;
		public TextView price;
	}

}
