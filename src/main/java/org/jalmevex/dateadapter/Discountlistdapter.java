/*
 * Adapter that shows discounted Product items as rows with an image and a title. The image is
 * loaded through xUtils BitmapUtils. Row views are inflated once from discountlistbieitem and
 * reused through the Viewhold stored in their tag.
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

public class Discountlistdapter extends BaseAdapter {
	private Context context;
	private List<Product> productst;
	private LayoutInflater layoutInflater;
	private int flag;
	private ImageFetcher mImageFetcher;


	public Discountlistdapter(Context context, List<Product> productst) {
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
		// Only the image and title views are looked up. The layout's other children stay as
		// inflated.
		if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.discountlistbieitem, null);
			viewhold = new Viewhold();
			viewhold.imageView = (ImageView) convertView
					.findViewById(R.id.ivGoods);
			viewhold.title = (TextView) convertView
					.findViewById(R.id.tvItemChild);
			
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		
		// The image comes from the Picture's string id, not from a drawable resource. BitmapUtils
		// is fetched from BitmapHelp on every bind, and display is given the row's ImageView
		// together with that string.
		BitmapUtils bitmapUtils = BitmapHelp.getBitmapUtils(context);
		bitmapUtils.display(viewhold.imageView, productst.get(position).getPicture()
				.getImagestringid());
		// The title text gets a fixed one-character prefix before the Picture title.
		viewhold.title.setText("\uffe5"+productst.get(position).getPicture().getTitle());
		return convertView;
	}

	class Viewhold {
		public ImageView imageView;
		public TextView title;
	}
	
}
