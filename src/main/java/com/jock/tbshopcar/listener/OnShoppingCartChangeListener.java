package com.jock.tbshopcar.listener;

/**
 * 购物车选择变化的回调：选中的件数和金额，以及是否已全选。
 */
public interface OnShoppingCartChangeListener {

	void onDataChange(String selectCount, String selectMoney);

	void onSelectItem(boolean isSelectedAll);
}
