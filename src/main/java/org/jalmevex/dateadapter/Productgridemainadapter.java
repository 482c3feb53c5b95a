/*
 * Adapter that shows Product items in listbieitem cells with an image, a title, a description and
 * a sort price. BitmapUtils loads the image from the Picture's string id. The first inflation of a
 * cell stores a Viewhold in its tag, recycled cells read it back, and every bind sets all four
 * views.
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
import com.example.utils.BitmapHelp;
import com.normerex.nicehair.utils.ImageFetcher;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

import org.talrovo.Product;

public class Productgridemainadapter extends BaseAdapter {
	private Context context;
	private List<Product> productst;
	private LayoutInflater layoutInflater;
	private int flag;
	private ImageFetcher mImageFetcher;


	public Productgridemainadapter(Context context, List<Product> productst) {
		this.context = context;
		this.productst = productst;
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
				convertView = layoutInflater.inflate(R.layout.listbieitem, null);
			viewhold = new Viewhold();
			viewhold.imageView = (ImageView) convertView
					.findViewById(R.id.imageviewgroup);
			viewhold.title = (TextView) convertView
					.findViewById(R.id.textviewlist);
			// The description goes into the view with id textviewsalenumber, the same id that
			// Productlistmainadapter fills with the goods name.
			viewhold.puddscribe = (TextView) convertView
					.findViewById(R.id.textviewsalenumber);
			viewhold.price = (TextView) convertView
					.findViewById(R.id.textviewlistprice);
			
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// BitmapUtils is fetched from BitmapHelp with this adapter's context on every bind.
		// display is given the cell's ImageView and the Picture's string id.
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(context);
		bitmapUtils.display(viewhold.imageView, productst.get(position).getPicture()
				.getImagestringid());
		viewhold.title.setText(productst.get(position).getPicture().getTitle());
		viewhold.puddscribe.setText(productst.get(position).getPudescribe());
		// The price shown comes from getSortprice, not getPrice, and follows a fixed one-character
		// prefix.
		viewhold.price.setText("\uffe5" + productst.get(position).getSortprice());
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
		public TextView puddscribe;
		public TextView price;
	}
	
}
