/*
 * Adapter that lists MyAddressBean.ListBean entries, each row showing the entry's true name, its
 * telephone and a one-line address. Rows are inflated from addressmyall through View.inflate. The
 * ViewHolder kept in each row's tag lets recycled rows skip the child lookups.
 */
package org.jalmevex.dateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.bean.MyAddressBean;
import com.example.ouping.R;

import java.util.List;

public class MyAddressAdapter extends BaseAdapter {
	private Context context;
	private List<MyAddressBean.ListBean> listBeans;
	private LayoutInflater layoutInflater;
	private int flag;

	public MyAddressAdapter(Context context, List<MyAddressBean.ListBean> listBeans) {
		this.context = context;
		this.listBeans = listBeans;
	}

	@Override
	public int getCount() {
		return listBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return listBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		 ViewHolder holder;
		if (convertView == null) {
			// View.inflate with a null root builds a detached row, which the list then attaches
			// itself.
			convertView=View.inflate(context, R.layout.addressmyall, null);
			holder=new ViewHolder();
			holder.tv_additem_info=(TextView) convertView.findViewById(R.id.tv_additem_info);
			holder.tv_additem_phone=(TextView) convertView.findViewById(R.id.tv_additem_phone);
			holder.tv_additem_name=(TextView) convertView.findViewById(R.id.tv_additem_name);
			convertView.setTag(holder);
			
		} else {
			holder=(ViewHolder) convertView.getTag();
		}
		// All three texts are set on every bind, so a recycled row shows only this entry's data.
		holder.tv_additem_name.setText(listBeans.get(position).getTrueName());
		holder.tv_additem_phone.setText(listBeans.get(position).getTelephone());
		// The address joins its four parts with no separator. For example, "P", "X", "C" and "12
		// Road" give "PXC12 Road".
		holder.tv_additem_info.setText(listBeans.get(position).getP_name()+listBeans.get(position).getX_name()+
				listBeans.get(position).getC_name()+listBeans.get(position).getArea_info());
		return convertView;
	}

	class ViewHolder {
		TextView tv_additem_info;
		TextView tv_additem_phone;
		TextView tv_additem_name;
		
	}
}
