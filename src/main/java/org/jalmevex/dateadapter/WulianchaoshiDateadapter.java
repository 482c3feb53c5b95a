/*
 * Shows a list of Wuliandivide stores as rows of the chaoshidivide layout, each with an image,
 * name, a getJuli text, a rating label and a rating bar. Tapping the button opens
 * TalletroShopFenlaiActivity for that store's class and id. Tapping the image opens
 * ShopDetailActivity with the store's info URL. Both listeners are rebuilt on every bind. The flag
 * passed in decides once, when a row is inflated, whether its button shows.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.ouping.R;
import com.example.ouping.TalletroShopFenlaiActivity;
import com.example.utils.BitmapHelp;

import java.util.List;

import org.talrovo.Wuliandivide;
import org.ixmezo.ShopDetailActivity;

public class WulianchaoshiDateadapter extends BaseAdapter {
	private Context context;
	private List<Wuliandivide> list;
	private LayoutInflater layoutInflater;
	/**
	 * Compared with 5 only when a row is first inflated; it is set in the constructor alone, so
	 * every row of one adapter gets the same button visibility.
	 */
	private int flag;
	/**
	 * Stored only; the "prent_id" extra below is filled from the item's store class id, not from
	 * this field.
	 */
	private int prent_id;

	public WulianchaoshiDateadapter(Context context,
			List<Wuliandivide> list, int flag, int prent_id) {
		this.context = context;

		this.list = list;
		this.flag = flag;
		this.prent_id = prent_id;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		layoutInflater = LayoutInflater.from(context);
		Viewhold viewhold;
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.chaoshidivide, null);
			viewhold = new Viewhold();
			viewhold.imagevi = (ImageView) convertView
					.findViewById(R.id.imageviewgroup);
			viewhold.name = (TextView) convertView.findViewById(R.id.text1);
			viewhold.datee = (TextView) convertView.findViewById(R.id.text2);
			// datee is hidden once at inflation and never given text, and recycled rows keep it
			// hidden.
			viewhold.datee.setVisibility(View.GONE);
			viewhold.price = (TextView) convertView.findViewById(R.id.text3);
			viewhold.state = (TextView) convertView.findViewById(R.id.text4);

			viewhold.ratingBar = (RatingBar) convertView
					.findViewById(R.id.room_ratingbar);
			viewhold.btn = (Button) convertView.findViewById(R.id.btn1);

			// flag 5 hides the button, and any other value shows it, e.g. flag 3 gives a visible
			// button on every row.
			if (flag == 5) {
				viewhold.btn.setVisibility(View.GONE);
			} else {
				viewhold.btn.setVisibility(View.VISIBLE);
			}
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// The listeners are set on every bind, so a recycled row opens its current item.
		viewhold.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent tt = new Intent();
				tt.setClass(context, TalletroShopFenlaiActivity.class);
				// The receiving activity reads three extras: the store class id under "prent_id",
				// plus the store id and store name.
				tt.putExtra("prent_id", list.get(position)
						.getStoreClass_id());
				tt.putExtra("store_id", list.get(position).getStore_id());
				tt.putExtra("store_name", list.get(position).getName());
				context.startActivity(tt);

			}
		});
		viewhold.imagevi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent tt = new Intent();
				tt.setClass(context, ShopDetailActivity.class);
				tt.putExtra("shopurl",
						list.get(position).getStore_info_url());
				context.startActivity(tt);

			}
		});
		// A null image string means the store has only a local drawable, shown by resource id.
		// Otherwise the string is handed to BitmapHelp's loader. getPicture must be non-null for
		// every store.
		if (list.get(position).getPicture().getImagestringid() == null) {
			viewhold.imagevi.setImageResource(list.get(position).getPicture().getImageid());
		} else
		BitmapHelp.getBitmapUtils(context).display(viewhold.imagevi,
				list.get(position).getPicture().getImagestringid());
		viewhold.name.setText(list.get(position).getName());
		viewhold.price.setText(list.get(position).getJuli());

		// The same score feeds the label and the bar, e.g. 4.5 gives the text "店铺评分(4.5)" and a
		// bar set to 4.5.
		viewhold.state.setText("店铺评分(" + list.get(position).getPinfen() + ")");
		viewhold.ratingBar.setRating(list.get(position).getPinfen());

		return convertView;
	}

	class Viewhold {
		public TextView name;
		public TextView datee;
		public TextView price;
		public TextView state;
		public Button btn;
		public ImageView imagevi;
		public RatingBar ratingBar;
	}

}
