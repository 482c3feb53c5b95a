/*
 * Binds a list of Wuliandivide store entries to rows of the chaoshidividetwoagain layout, showing
 * each entry's picture, name, getJuli text and a getPinfen score as both label and stars. Each
 * row's button opens a store category screen chosen by the flag given to the constructor. Tapping
 * the picture opens ShopDetailActivity with the entry's store info URL.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.ouping.R;
import com.example.ouping.TalletroFenlaiActivity;
import com.example.ouping.TalletroShopFenlaiActivity;
import com.example.utils.BitmapHelp;

import java.util.List;

import org.talrovo.Wuliandivide;
import org.ixmezo.ShopDetailActivity;

public class WulianchaoshitwoDateadapter extends BaseAdapter {
	private Context context;
	private List<Wuliandivide> list;
	private LayoutInflater layoutInflater;
	private int flag;
	private int prent_id;

	public WulianchaoshitwoDateadapter(Context context, List<Wuliandivide> list, int flag, int prent_id) {
		super();
		this.context = context;
		this.list = list;
		this.flag = flag;
		this.prent_id = prent_id;
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty list simply shows no rows.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the row position, so it changes whenever entries are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 获取视图解释器
		layoutInflater = LayoutInflater.from(context);
		Viewhold viewhold;
		if (convertView == null) {
			// Inflating with a null parent means the parent's layout params are not applied to the
			// row root.
			convertView = layoutInflater.inflate(R.layout.chaoshidividetwoagain, null);
			// 实例化
			viewhold = new Viewhold();
			viewhold.imagevi = (ImageView) convertView.findViewById(R.id.imageviewgroup);
			viewhold.name = (TextView) convertView.findViewById(R.id.text1);
			viewhold.datee = (TextView) convertView.findViewById(R.id.text2);
			// The date field is hidden only when a row is first built, but every recycled row
			// comes from this branch, so it stays hidden on all rows.
			viewhold.datee.setVisibility(View.GONE);
			viewhold.price = (TextView) convertView.findViewById(R.id.text3);
			viewhold.state = (TextView) convertView.findViewById(R.id.text4);
			viewhold.ratingBar = (RatingBar) convertView.findViewById(R.id.room_ratingbar);
			viewhold.btn = (Button) convertView.findViewById(R.id.btn1);
			// Storing the holder as the tag lets recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// 每次绑定时重新设置监听器，使回收的视图指向当前位置
		viewhold.btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent tt = new Intent();
				// Only flag 5 opens TalletroFenlaiActivity and adds mainnumber 5. Every other value
				// opens TalletroShopFenlaiActivity. Both send prent_id from the item's
				// getStoreClass_id.
				if (flag == 5) {
					tt.setClass(context, TalletroFenlaiActivity.class);
					tt.putExtra("mainnumber",5);
					tt.putExtra("store_name", list.get(position).getName());
					tt.putExtra("prent_id", list.get(position).getStoreClass_id());
					tt.putExtra("store_id",list.get(position).getStore_id());
					context.startActivity(tt);
				} else {
					tt.setClass(context, TalletroShopFenlaiActivity.class);
					tt.putExtra("store_id", list.get(position).getStore_id());
					tt.putExtra("store_name", list.get(position).getName());
					tt.putExtra("prent_id", list.get(position).getStoreClass_id());
					context.startActivity(tt);
				}

			}
		});
		// Like the button listener, this is set on every bind so a recycled row opens the shop URL
		// of its current position, not the one it was first built for.
		viewhold.imagevi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tt = new Intent();
				tt.setClass(context, ShopDetailActivity.class);
				tt.putExtra("shopurl", list.get(position).getStore_info_url());
				context.startActivity(tt);
			}
		});
		// getPicture() must return a picture object, because its image id is read here before any
		// other binding.
		BitmapHelp.getBitmapUtils(context).display(viewhold.imagevi,
				list.get(position).getPicture().getImagestringid());
		viewhold.name.setText(list.get(position).getName());
		viewhold.price.setText(list.get(position).getJuli());
		// The same getPinfen value feeds the text and setRating, so it must be a number that
		// converts to float.
		viewhold.state.setText("店铺评分(" + list.get(position).getPinfen() + ")");
		viewhold.ratingBar.setRating(list.get(position).getPinfen());
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one row so that rebinding a recycled row needs no further
	 * searching.
	 */
	class Viewhold {
		public ImageView imagevi;
		public TextView name, price, state, datee;
		public Button btn;
		public RatingBar ratingBar;
	}

}
