/*
 * Shows the logged-in user's life orders as a list and opens a detail screen for the tapped order.
 * onCreate reads the stored username, then initView sends an encrypted request to my_order.htm
 * with goods_order_type "1". The response callback parses it into orderBean. On repCode "000000",
 * initData attaches or refreshes the adapter. orderBean is the shared state read by the adapter
 * and by the item click listener, so both depend on a successful response having arrived first.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.OrderBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 生活订单
 */
public class LifeOrderActivity extends Activity {

	private ImageView iv_return;
	private TextView tv_title;
	private ListView lv_life_order;
	private OrderBean orderBean;
	private String userName;
	private String repCode;
	private MyLifeOrderAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lifeorder);
		 //当前登录用户
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		initView();
		initListener();
	}

	private void initListener() {
		iv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// position indexes orderBean's order_list directly, which matches the rows because the
		// adapter's getCount and getView read the same list.
		lv_life_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {

				Intent intent = new Intent(LifeOrderActivity.this,
						OrderLifeDetailActivity.class);

				// 订单状态
				intent.putExtra("order_status", orderBean.getOrder_list().get(position).getOrder_status());
				
				// Numeric fields are concatenated with "" so every extra is passed as a String,
				// and the detail screen reads them as strings.
				intent.putExtra("id", orderBean.getOrder_list().get(position).getId() + "");
				// 订单编码
				intent.putExtra("order_code", orderBean.getOrder_list().get(position).getOrder_code());
				
				// The "Goods_name" extra is filled from getOrder_id, not from a goods name.
				intent.putExtra("Goods_name", orderBean.getOrder_list().get(position).getOrder_id());
				//总金额
			    intent.putExtra("Goods_price", orderBean.getOrder_list().get(position).getTotal_price()+"");
			    //发货费
			    intent.putExtra("sendfee", orderBean.getOrder_list().get(position).getShip_price()+"");
			    //提交订单时间
				intent.putExtra("time", orderBean.getOrder_list().get(position).getAddTime());
				
				// transport and msg are passed through unchanged from the selected order.
				intent.putExtra("transport", orderBean.getOrder_list().get(position).getTransport());  
				 //店铺名称
				intent.putExtra("orderPay", orderBean.getOrder_list().get(position).getStore_name());  
				intent.putExtra("msg", orderBean.getOrder_list().get(position).getMsg());
				//物流单号查询url
				intent.putExtra("ship_url", orderBean.getOrder_list().get(position).getShip_url());

				startActivity(intent);
			}
		});
	}

	private void initView() {
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("生活订单");
		lv_life_order = (ListView) findViewById(R.id.lv_life_order);
		// 发送请求
		String lifeOrder_url = URL.Url + "my_order.htm";
		// The map holds the user, the order type and an order_status entry; SortUtils turns it
		// into the plain string that is then encrypted.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("goods_order_type", "1");
		map.put("order_status", "");
		String sortMap = SortUtils.sortMap(map);
		try {
			// If encoding throws, the catch below only logs it, no request is sent and the list
			// stays empty.
			String lifeOrderInfo = DES3Util.encode(sortMap,
					"PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(lifeOrder_url, lifeOrderInfo,
					new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							// The body bytes are decoded with the platform default charset before
							// JSON parsing.
							byte[] data = response.body().bytes();
							String json = new String(data);
							return json;
						}

						@Override
						public void onResponse(String response, int id) {
							// proccessJson must run first because it sets both orderBean and
							// repCode; any code other than "000000" leaves the list without an
							// adapter.
							proccessJson(response);
							if (repCode != null && repCode.equals("000000")) {
								initData();
							}
						}

						// Network failures are ignored, so the screen simply shows no orders.
						@Override
						public void onError(Call call, Exception e, int id) {

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {
		// The first successful response creates and attaches the adapter; a later one only tells
		// the existing adapter to redraw from the replaced orderBean.
		if (adapter == null) {
			adapter = new MyLifeOrderAdapter();
			lv_life_order.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 解析json数据
	 * 
	 * @param response
	 */
	public void proccessJson(String response) {
		orderBean = JsonUtil.json2Bean(response, OrderBean.class);
		// repCode is overwritten on every response, so the check in onResponse always sees the
		// latest reply.
		repCode = orderBean.getRepCode();
	}

	private class MyLifeOrderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// orderBean is non-null here because the adapter is created only after proccessJson
			// has run.
			return orderBean.getOrder_list().size();
		}

		@Override
		public Object getItem(int positon) {
			return orderBean.getOrder_list().get(positon);
		}

		@Override
		public long getItemId(int positon) {
			return positon;
		}

		@Override
		public View getView(int positon, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated only when no recycled view is offered; its TextViews are
			// looked up once and cached in the tag.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_life_order, null);
				holder = new ViewHolder();
				holder.tv_lifeorder_name = (TextView) convertView
						.findViewById(R.id.tv_lifeorder_name);
				holder.tv_lifeorder_time = (TextView) convertView
						.findViewById(R.id.tv_lifeorder_time);
				holder.tv_lifeorder_store = (TextView) convertView
						.findViewById(R.id.tv_lifeorder_store);
				holder.tv_lifeorder_money = (TextView) convertView
						.findViewById(R.id.tv_lifeorder_money);
                   
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The name shown is that of the order's first goods entry, so each order is expected
			// to have a non-empty goods_list.
			holder.tv_lifeorder_name.setText(orderBean.getOrder_list()
					.get(positon).getGoods_list().get(0).getGoods_name());
			holder.tv_lifeorder_time.setText(orderBean.getOrder_list()
					.get(positon).getAddTime());
			holder.tv_lifeorder_store.setText(orderBean.getOrder_list()
					.get(positon).getStore_name());
			// total_price is turned into text by concatenation, e.g. 12.5 becomes "12.5".
			holder.tv_lifeorder_money.setText(orderBean.getOrder_list()
					.get(positon).getTotal_price()
					+ "");
			return convertView;
		}
	}

	/**
	 * ViewHolder keeps the four row TextViews so getView avoids repeated findViewById on reused
	 * rows.
	 */
	class ViewHolder {
		TextView tv_lifeorder_name;
		TextView tv_lifeorder_time;
		TextView tv_lifeorder_store;
		TextView tv_lifeorder_money;
	}
	
}
