package org.jalmevex.dateadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ouping.R;
import com.example.utils.BitmapHelp;
import com.jock.entity.GroupInfo;
import com.jock.entity.ProductInfo;

import java.util.List;
import java.util.Map;

/**
 * 确认订单页的商品列表：店铺为组（按组id取它的商品），商品显示图片、名称、单价和数量。
 */
public class Gotopayadapter extends BaseExpandableListAdapter {
	private List<GroupInfo> groups;
	private Map<String, List<ProductInfo>> children;
	private Context context;

	public Gotopayadapter(List<GroupInfo> groups, Map<String, List<ProductInfo>> children, Context context) {
		this.groups = groups;
		this.children = children;
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groups.get(groupPosition).getId()).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groups.get(groupPosition).getId()).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_group, parent, false);
			convertView.findViewById(R.id.cart_group_check).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.cart_group_name)).setText(groups.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false);
		}
		ProductInfo product = (ProductInfo) getChild(groupPosition, childPosition);
		BitmapHelp.getBitmapUtils(context).display((ImageView) convertView.findViewById(R.id.ivGoods),
				product.getImageUrl());
		((TextView) convertView.findViewById(R.id.tvItemChild)).setText(product.getName());
		((TextView) convertView.findViewById(R.id.tvPriceNew)).setText("￥" + product.getPrice());
		((TextView) convertView.findViewById(R.id.cart_child_count)).setText("x" + product.getCount());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
