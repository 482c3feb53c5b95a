/*
 * Shows a list of Mysanjifenxiao records as rows of the sanjifenxiao layout, one row per record,
 * with six text views each. A row is inflated only when the list view passes no recycled view. Its
 * views are looked up once and kept in a Viewhold tag, so later binds skip findViewById. Every
 * bind fills all six views from the record at the given position.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ouping.R;

import java.util.List;

import org.talrovo.Mysanjifenxiao;

public class SanjifengxiaoDateadapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference and read on every call; it must be non-null and must not shrink below a
	 * position the list view may still ask for.
	 */
	private List<Mysanjifenxiao> list;
	private LayoutInflater layoutInflater;
	private int flag;

	public SanjifengxiaoDateadapter(Context context, List<Mysanjifenxiao> list) {
		this.context = context;
		this.list = list;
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
			convertView = layoutInflater.inflate(R.layout.sanjifenxiao, null);
			viewhold = new Viewhold();
			viewhold.name = (TextView) convertView.findViewById(R.id.iv1);
			// The ids iv1 to iv6 are matched in order to name, totalmomay, price, state, jiontime
			// and mingxi; the bind below follows the same order.
			viewhold.totalmomay = (TextView) convertView.findViewById(R.id.iv2);
			viewhold.price = (TextView) convertView.findViewById(R.id.iv3);
			viewhold.state = (TextView) convertView.findViewById(R.id.iv4);
			viewhold.jiontime = (TextView) convertView.findViewById(R.id.iv5);
			viewhold.mingxi = (TextView) convertView.findViewById(R.id.iv6);
			convertView.setTag(viewhold);
		} else {
			viewhold = (Viewhold) convertView.getTag();
		}
		// Row 0 reads list.get(0) six times, once per view, so the record's getters are called on
		// each bind rather than cached.
		viewhold.name.setText(list.get(position).getXiajiname());
		viewhold.totalmomay.setText(list.get(position).getTotalmany());
		viewhold.price.setText(list.get(position).getTotalfan());
		viewhold.state.setText(list.get(position).getNowjibie());
		viewhold.jiontime.setText(list.get(position).getJointade());
		viewhold.mingxi.setText(list.get(position).getMingxi());
		return convertView;
	}

	class Viewhold {

		public TextView name;
		public TextView totalmomay;
		public TextView price;
		public TextView state;
		public TextView jiontime;
		public TextView mingxi;
	}

}
