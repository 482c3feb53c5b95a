package org.jalmevex.dateadapter;

/**
 * 购物车结算列表的适配器类型：确认订单页只留了一个这个类型的字段，没有用到它的任何成员（列表由Gotopayadapter显示）。
 */
public class ShopcartExpandableListViewAdapter {
}
