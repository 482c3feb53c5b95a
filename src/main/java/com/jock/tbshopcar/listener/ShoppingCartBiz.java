package com.jock.tbshopcar.listener;

import android.widget.ImageView;

import com.example.ouping.R;
import com.jock.tbshopcar.dao.ShoppingCartBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 购物车的选择和计价：勾选图标，全选、组选，选中的件数和金额。
 */
public class ShoppingCartBiz {

	/** 按是否选中给勾选图标换图 */
	public static boolean checkItem(boolean isSelected, ImageView iv) {
		iv.setImageResource(isSelected ? R.drawable.ic_checked : R.drawable.ic_uncheck);
		return isSelected;
	}

	/** 全部商品选中或取消，返回新的状态 */
	public static boolean selectAll(List<ShoppingCartBean> list, boolean isSelectAll) {
		for (ShoppingCartBean group : list) {
			group.setIsGroupSelected(isSelectAll);
			for (ShoppingCartBean.Goods goods : group.getGoods()) {
				goods.setIsChildSelected(isSelectAll);
			}
		}
		return isSelectAll;
	}

	/** 一组的商品全部选中或取消 */
	public static void selectGroup(ShoppingCartBean group, boolean isSelected) {
		group.setIsGroupSelected(isSelected);
		for (ShoppingCartBean.Goods goods : group.getGoods()) {
			goods.setIsChildSelected(isSelected);
		}
	}

	/** 一件商品选中或取消后，组的选中跟着它的商品走 */
	public static void selectOne(ShoppingCartBean group, ShoppingCartBean.Goods goods, boolean isSelected) {
		goods.setIsChildSelected(isSelected);
		boolean all = true;
		for (ShoppingCartBean.Goods g : group.getGoods()) {
			all &= g.isChildSelected();
		}
		group.setIsGroupSelected(all);
	}

	/** 是否所有组都已选中 */
	public static boolean isAllSelected(List<ShoppingCartBean> list) {
		for (ShoppingCartBean group : list) {
			if (!group.isGroupSelected()) {
				return false;
			}
		}
		return !list.isEmpty();
	}

	/** 选中的件数和金额：{件数, 金额}，金额保留两位小数 */
	public static String[] getShoppingCount(List<ShoppingCartBean> list) {
		int count = 0;
		BigDecimal money = BigDecimal.ZERO;
		for (ShoppingCartBean group : list) {
			for (ShoppingCartBean.Goods goods : group.getGoods()) {
				if (goods.isChildSelected()) {
					int n = Integer.parseInt(goods.getNumber());
					count += n;
					money = money.add(new BigDecimal(goods.getPrice()).multiply(BigDecimal.valueOf(n)));
				}
			}
		}
		return new String[] { String.valueOf(count), money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() };
	}
}
