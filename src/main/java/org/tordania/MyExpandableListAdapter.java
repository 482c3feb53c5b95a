/*
 * Drives an expandable shopping-cart list in which each group is a ShoppingCartBean shop and each
 * child one of its Goods. Group and child views tag their check, add and reduce controls with
 * their position and share one click listener. That listener changes selection or quantity through
 * ShoppingCartBiz, then recounts and redraws. setSettleInfo is the only place that reports totals
 * and the select-all flag to the OnShoppingCartChangeListener, so a listener registered after
 * setList misses the report that setList makes.
 */
package org.tordania;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ouping.R;
import com.example.utils.BitmapHelp;
import com.jock.tbshopcar.dao.ShoppingCartBean;
import com.jock.tbshopcar.listener.OnShoppingCartChangeListener;
import com.jock.tbshopcar.listener.ShoppingCartBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表：店铺为组，商品为子项；勾选商品、店铺或全选，加减数量，每次变化都把选中的件数和金额告诉界面。
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	/**
	 * Starts as an empty list, so getGroupCount returns 0 before setList is called.
	 */
	private List<ShoppingCartBean> mListGoods = new ArrayList<ShoppingCartBean>();
	private OnShoppingCartChangeListener mChangeListener;
	/**
	 * Whether every item is selected; setSettleInfo recomputes it after each change, so the
	 * select-all toggle always flips the current state.
	 */
	private boolean isSelectAll = false;

	public MyExpandableListAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<ShoppingCartBean> mListGoods) {
		// The caller's list is kept by reference, and the click listener and ShoppingCartBiz
		// change its beans in place.
		this.mListGoods = mListGoods;
		setSettleInfo();
	}

	public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener changeListener) {
		this.mChangeListener = changeListener;
	}

	/**
	 * The select-all control lies outside the rows, so this same listener has to be attached to it
	 * from outside; onClick handles its id R.id.ivSelectAll.
	 */
	public View.OnClickListener getAdapterListener() {
		return listener;
	}

	@Override
	public int getGroupCount() {
		return mListGoods.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mListGoods.get(groupPosition).getGoods().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mListGoods.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mListGoods.get(groupPosition).getGoods().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions and hasStableIds returns false, so an id changes when a group
		// before it is removed.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only childPosition is returned, so child ids repeat across groups.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_group, parent, false);
		}
		ShoppingCartBean group = mListGoods.get(groupPosition);
		ImageView ivCheckGroup = (ImageView) convertView.findViewById(R.id.cart_group_check);
		((TextView) convertView.findViewById(R.id.cart_group_name)).setText(group.getMerchantName());
		// checkItem draws the checked or unchecked look on the image from the group's flag.
		ShoppingCartBiz.checkItem(group.isGroupSelected(), ivCheckGroup);
		// The tag is the Integer group index, which onClick casts back in the cart_group_check
		// branch.
		ivCheckGroup.setTag(groupPosition);
		ivCheckGroup.setOnClickListener(listener);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cart_child, parent, false);
		}
		ShoppingCartBean.Goods goods = mListGoods.get(groupPosition).getGoods().get(childPosition);
		// One {group, child} array tags all three child controls, and onClick's default branch
		// reads it back.
		int[] position = new int[] { groupPosition, childPosition };
		ImageView ivCheckGood = (ImageView) convertView.findViewById(R.id.cart_child_check);
		ShoppingCartBiz.checkItem(goods.isChildSelected(), ivCheckGood);
		BitmapHelp.getBitmapUtils(mContext).display((ImageView) convertView.findViewById(R.id.ivGoods),
				goods.getGoodsLogo());
		((TextView) convertView.findViewById(R.id.tvItemChild)).setText(goods.getGoodsName());
		((TextView) convertView.findViewById(R.id.tvPriceNew)).setText("￥" + goods.getPrice());
		((TextView) convertView.findViewById(R.id.cart_child_count)).setText(goods.getNumber());
		// All three controls share the tag and the listener, and onClick tells them apart by view
		// id.
		for (int id : new int[] { R.id.cart_child_check, R.id.cart_child_add, R.id.cart_child_reduce }) {
			View v = convertView.findViewById(id);
			v.setTag(position);
			v.setOnClickListener(listener);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Each branch only changes the data in mListGoods; recounting and redrawing then run once,
	 * after the switch.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ivSelectAll:// 全选
				// selectAll returns the new state, which is stored here; setSettleInfo below
				// recomputes it from the items anyway.
				isSelectAll = ShoppingCartBiz.selectAll(mListGoods, !isSelectAll);
				break;
			case R.id.cart_group_check:// 选店铺
				ShoppingCartBean group = mListGoods.get((Integer) v.getTag());
				// The shop is toggled from its own current flag, not from isSelectAll.
				ShoppingCartBiz.selectGroup(group, !group.isGroupSelected());
				break;
			// Every id other than the two above is handled as a child control, so any other view
			// given this listener must carry an int[] {group, child} tag.
			default:// 商品：勾选、加、减
				int[] position = (int[]) v.getTag();
				ShoppingCartBean bean = mListGoods.get(position[0]);
				ShoppingCartBean.Goods goods = bean.getGoods().get(position[1]);
				// Integer.parseInt throws NumberFormatException when the quantity text is not a
				// whole number.
				int number = Integer.parseInt(goods.getNumber());
				if (v.getId() == R.id.cart_child_check) {
					ShoppingCartBiz.selectOne(bean, goods, !goods.isChildSelected());
				} else if (v.getId() == R.id.cart_child_add) {
					goods.setNumber(String.valueOf(number + 1));
				} else if (number > 1) {
					goods.setNumber(String.valueOf(number - 1));
				}
				break;
			}
			// The totals are recounted first so the listener sees the new values, and
			// notifyDataSetChanged then redraws the checks and counts.
			setSettleInfo();
			notifyDataSetChanged();
		}
	};

	/** 把选中的件数、金额和是否全选告诉界面 */
	private void setSettleInfo() {
		// getShoppingCount returns a two-element array whose entries are passed, in order, to
		// onDataChange.
		String[] info = ShoppingCartBiz.getShoppingCount(mListGoods);
		// isSelectAll is recomputed even when no listener is set, which keeps the select-all
		// toggle in step with the items.
		isSelectAll = ShoppingCartBiz.isAllSelected(mListGoods);
		if (mChangeListener != null) {
			mChangeListener.onDataChange(info[0], info[1]);
			mChangeListener.onSelectItem(isSelectAll);
		}
	}
}
