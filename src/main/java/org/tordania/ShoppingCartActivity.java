/*
 * Shows the signed-in user's cart as an expandable list grouped by store, and passes the chosen
 * items to an order screen. onCreate reads the stored username and requests the cart from the
 * server. The JSON reply is parsed into store entries, which are turned into ShoppingCartBean
 * groups with Goods children and bound to MyExpandableListAdapter. The adapter reports selection
 * and total changes back through a listener. mListGoods is the shared state:
 * requestShoppingCartList fills it, and the adapter, the child-click handler and SendtoOrder all
 * read it.
 */
package org.tordania;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.CarProductBean;
import com.example.http.NetUtil;
import com.example.ouping.R;
import com.example.ouping.ShoppingOrderActivity;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import com.google.gson.reflect.TypeToken;
import com.jock.tbshopcar.dao.ShoppingCartBean;
import com.jock.tbshopcar.listener.OnShoppingCartChangeListener;
import com.jock.tbshopcar.listener.ShoppingCartBiz;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.ixmezo.ProductDetailActivity;

public class ShoppingCartActivity extends Activity implements View.OnClickListener {
	public static final int MENU_ADD = 1;
	public static final int MENU_DELETE = 2;
	ExpandableListView expandableListView;
	ImageView ivSelectAll;
	LinearLayout btnjump;
	Button btnsubmit;
	TextView tvCountMoney, tvTitle;
	RelativeLayout rlShoppingCartEmpty, rlBottomBar;
	/**
	 * Sum of goods counts over every store added by requestShoppingCartList; it is only ever
	 * incremented.
	 */
	private int alltotalcount = 0;
	private Context context;
	private MyExpandableListAdapter adapter;
	private OnShoppingCartChangeListener mChangeListener;
	private String encode;
	String username = "";
	/**
	 * One entry per store, in group-position order; the child-click handler indexes it by group
	 * and child position, so its order must match what the adapter shows.
	 */
	private List<ShoppingCartBean> mListGoods = new ArrayList<ShoppingCartBean>();
	ArrayList<ShoppingCartBean.Goods> mGoods = null;
	ArrayList<ShoppingCartBean.Dispatch> mDispatch = null;
	private ShoppingCartBean bean;
	List<CarProductBean.MyCarproduct> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_cart);
		context = this;
		// May be null if no username was stored; it goes into the request map unchanged.
		username=SharedPreferencesUtil.getString(context, "username", null);
		// Views must be bound before the request, because the response callback writes to them.
		initView();
		getcardatefromweb();
	}

	private void initView() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		ivSelectAll = (ImageView) findViewById(R.id.ivSelectAll);
		btnsubmit=(Button) findViewById(R.id.btnsubmit);
		btnsubmit.setOnClickListener(this);
		btnjump=(LinearLayout) findViewById(R.id.btnjump);
		btnjump.setOnClickListener(this);
		
		tvCountMoney = (TextView) findViewById(R.id.tvCountMoney);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rlShoppingCartEmpty = (RelativeLayout) findViewById(R.id.rlShoppingCartEmpty);
		rlBottomBar = (RelativeLayout) findViewById(R.id.rlBottomBar);

	}

	/**
	 * Builds a fresh adapter each call; it runs only after requestShoppingCartList has added all
	 * groups, so the listener sees the full list.
	 */
	private void setAdapter() {
		adapter = new MyExpandableListAdapter(this);
		expandableListView.setAdapter(adapter);
		adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
			@Override
			public void onDataChange(String selectCount, String selectMoney) {
				// Uses the activity's group count, not the adapter's; with no groups it shows the
				// empty layout, otherwise it writes selectMoney into the count_money format.
				int goodsCount = mListGoods.size();
				if (goodsCount == 0) {
					showEmpty(true);
				} else {
					showEmpty(false);
				}
				String countMoney = String.format(getResources().getString(R.string.count_money), selectMoney);
				tvCountMoney.setText(countMoney);
				tvTitle.setText("购物车");
			}

			@Override
			public void onSelectItem(boolean isSelectedAll) {
				ShoppingCartBiz.checkItem(isSelectedAll, ivSelectAll);
			}
		});
		// The select-all icon gets a click handler only when the adapter supplies one.
		View.OnClickListener listener = adapter.getAdapterListener();
		if (listener != null) {
			ivSelectAll.setOnClickListener(adapter.getAdapterListener());
		}
		setviewclick();
	}

	private void setviewclick() {
		// 移除ExpanableListView自带的组合箭头
		expandableListView.setGroupIndicator(null);
		// 实现点击组合不能自动展开
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1, int arg2, long arg3) {
				// Returning true consumes group clicks, so groups stay in the expanded state set
				// by expandAllGroup.
				return true;
			}
		});
		Log.i("hhhhhhhhhhhhtag", "1111111111111111111111111111111111111111");
		// 实现子目录的点击跳转响应
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				Log.i("hhhhhhhhhhhhtag", "22222222222222222222222222222222222222222222");
				Intent it = new Intent();
				it.setClass(ShoppingCartActivity.this, ProductDetailActivity.class);
				// The id was stored as text in requestShoppingCartList, so it is turned back into
				// an Integer; a non-numeric id would throw NumberFormatException here.
				it.putExtra("goods_id",
						Integer.valueOf(mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsID()));
				Log.i("hhhhhhhhhhhhtag",
						mListGoods.get(groupPosition).getGoods().get(childPosition).getGoodsID());
				startActivity(it);
				return true;
			}
		});
	}

	public void showEmpty(boolean isEmpty) {
		if (isEmpty) {

			expandableListView.setVisibility(View.GONE);
			rlShoppingCartEmpty.setVisibility(View.VISIBLE);
			rlBottomBar.setVisibility(View.GONE);
			// In the empty state the title shows a count of "0" through the shop_title format.
			String title = String.format(getResources().getString(R.string.shop_title), "0");
			tvTitle.setText(title);
		} else {
			expandableListView.setVisibility(View.VISIBLE);
			rlShoppingCartEmpty.setVisibility(View.GONE);
			rlBottomBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each cart entry becomes a Goods child with every flag false, so nothing starts selected.
	 * Price fills both MkPrice and Price, and ProductID carries the cart-row id that SendtoOrder
	 * sends back as GoodsCart_id. Each child also gets one Dispatch with fixed values. For
	 * example, two stores holding 3 and 1 items give two groups and add 4 to alltotalcount.
	 */
	private void requestShoppingCartList(List<CarProductBean.MyCarproduct> carlist) {
		for (int i = 0; i < carlist.size(); i++) {
			bean = new ShoppingCartBean();
			List<CarProductBean.MyCarproduct.CarProduct> clist = carlist.get(i).getGoods_list();
			mGoods = new ArrayList<ShoppingCartBean.Goods>();
			mDispatch = new ArrayList<ShoppingCartBean.Dispatch>();
			for (int j = 0; j < clist.size(); j++) {
				ShoppingCartBean.Goods goods = new ShoppingCartBean.Goods();
				goods.setGoodsID(clist.get(j).getGoods_id() + "");
				goods.setGoodsLogo(clist.get(j).getGoods_photo());
				goods.setGoodsName(clist.get(j).getGoods_name());
				goods.setIsBelongInvalidList(false);
				goods.setIsChildSelected(false);
				goods.setIsEditing(false);
				goods.setIsInvalidItem(false);
				goods.setIsLastTempItem(false);
				goods.setMkPrice(clist.get(j).getPrice() + "");
				goods.setNumber(clist.get(j).getCount() + "");
				goods.setPdtDesc(clist.get(j).getGoods_name());
				goods.setPrice(clist.get(j).getPrice() + "");
				goods.setProductID(clist.get(j).getGoodsCart_id() + "");
				goods.setSellPloyID("dddd");
				goods.setStatus("2");
				mGoods.add(goods);

				ShoppingCartBean.Dispatch dispatch = new ShoppingCartBean.Dispatch();
				dispatch.setDispatchID("ddddd");
				dispatch.setDispatchName("kkkkk");
				dispatch.setDispatchType("1");
				dispatch.setFee("20");
				dispatch.setLimitFee("30");
				mDispatch.add(dispatch);
			}
			alltotalcount += mGoods.size();
			bean.setDispatch(mDispatch);
			bean.setGoods(mGoods);
			bean.setIsAllGoodsInvalid(false);
			bean.setIsEditing(false);
			bean.setIsGroupSelected(false);
			bean.setIsInvalidList(false);
			bean.setMerchantName(carlist.get(i).getStore_name());
			Log.i("tag", carlist.get(i).getStore_name());
			bean.setMerID(carlist.get(i).getStore_id() + "");

			// mListGoods is never cleared here, so a second call appends its groups after the
			// existing ones.
			mListGoods.add(bean);
		}

		// The adapter is built after the loop, so setList receives every group at once.
		setAdapter();
		updateListView();
	}

	private void updateListView() {
		adapter.setList(mListGoods);
		adapter.notifyDataSetChanged();
		expandAllGroup();
	}

	/**
	 * Opens every group, since group clicks are consumed and cannot expand them.
	 */
	private void expandAllGroup() {
		for (int i = 0; i < mListGoods.size(); i++) {
			expandableListView.expandGroup(i);
		}
	}

	public void getcardatefromweb() {
		// 获取Json数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", username);
		// The parameters are sorted into one string, 3DES-encoded with a fixed key, and passed to
		// NetUtil.getDate for goods_cart.htm.
		String s = SortUtils.sortMap(map);
		try {
			encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			Log.i("tag", encode);
			NetUtil.getDate(URL.Url + "goods_cart.htm", encode, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int id) throws Exception {
					// The body bytes are decoded with the platform default charset.
					byte[] bytes = response.body().bytes();
					String str = new String(bytes);
					return str;
				}

				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(String resp, int id) {
					// 拿到json
					Log.i("tag", resp);
					// The callback hands the raw reply straight to the parser that builds the
					// screen.
					processCarProductJson(resp);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void processCarProductJson(String json) {
		Type listType = new TypeToken<CarProductBean>() {
		}.getType();
		// Parses the whole reply into a single CarProductBean; its list holds one entry per store.
		CarProductBean carProductBean = JsonUtil.json2Bean(json, listType);

		// If parsing gave null or the list is missing, the exception is caught and the screen is
		// left as initView set it.
		try {
			list = carProductBean.getList();
			// An empty list shows the empty layout; any other list is converted into groups.
			if (list.size() == 0) {
				int goodsCount = list.size();
				if (goodsCount == 0) {
					showEmpty(true);
				} else {
					showEmpty(false);
				}

			} else {
				requestShoppingCartList(list);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both controls lead to the same submit path.
		case R.id.btnjump:
		case R.id.btnsubmit:
			SendtoOrder();
			break;
		}
	}

	/**
	 * Walks every group and child and turns each selected child into a map with ID, Numb and
	 * GoodsCart_id. Selecting two items from one store, for example, gives a two-element list.
	 */
	protected void SendtoOrder() {
		List<Map<String, String>> chosenGoods = new ArrayList<Map<String, String>>();
		List<ShoppingCartBean> toBeDeleteGroups = new ArrayList<>();// 待删除的组元素
		// 遍历所有组元素
		for (int i = 0; i < mListGoods.size(); i++) {
			ShoppingCartBean myCarproduct = mListGoods.get(i);
			if (myCarproduct.isGroupSelected()) {// 组元素被选中
				toBeDeleteGroups.add(myCarproduct);
			}

			List<ShoppingCartBean.Goods> toBeDeleteProducts = new ArrayList<>();// 待删除的子元素
			List<ShoppingCartBean.Goods> childs = myCarproduct.getGoods();
			// 遍历所有子元素
			for (int j = 0; j < childs.size(); j++) {
				if (childs.get(j).isChildSelected()) {// 子元素被选中
					toBeDeleteProducts.add(childs.get(j));
					Map<String, String> map = new HashMap<String, String>();
					map.put("ID", childs.get(j).getGoodsID() + "");
					map.put("Numb", childs.get(j).getNumber());
					map.put("GoodsCart_id", childs.get(j).getProductID());
					chosenGoods.add(map);
					Log.i("tag", childs.get(j).getGoodsID() + "");
					Log.i("tag", childs.get(j).getNumber());
					Log.i("tag", childs.get(j).getProductID());
				}
			}

		}
		// With nothing selected, a toast is shown and no screen is opened.
		if (chosenGoods.size() == 0) {
			Toast.makeText(context, "您还没有选择购买的商品", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("payways", "carpay");
			// The cast holds because ArrayList and HashMap are both Serializable.
			intent.putExtra("list", (Serializable) chosenGoods);
			// The total is the formatted text shown on screen, not a bare number.
			intent.putExtra("totalprice", tvCountMoney.getText().toString());
			intent.setClass(this, ShoppingOrderActivity.class);
			startActivity(intent);
		}
	}
}
