/*
 * Lists the user's shipped orders and lets them track a shipment or confirm receipt. initView
 * builds a sorted, DES3-encoded request for orders with status order_shipping, and a reply code of
 * 000000 triggers initData, which attaches or refreshes the adapter over orderBean's order list.
 * Tapping confirm copies that row's order into this fragment's fields. function() later passes
 * them to orderConfirm, which on success requests the list again, opens the evaluation screen and
 * finishes the host activity.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.OrderBean;
import com.example.http.NetUtil;
import com.example.utils.BaseFragment;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//已发货
public class OrderShippingFragment extends BaseFragment {
	private ListView lv_order_havepay;
	private MyOrderHavePayAdapter adapter;
	private Activity activity;
	/**
	 * These fields hold the order picked by the latest confirm tap. function() reads them, so a
	 * second tap before confirming replaces the first order.
	 */
	private int id;
	private String addTime;
	private String transport;
	private String store_name;
	private String msg;

	public OrderShippingFragment() {
	}

	public OrderShippingFragment(Activity activity) {
		this.activity = activity;

	}

	@Override
	public void initView() {
		// orderConfirm calls this again after a successful confirmation, so each call inflates a
		// new root and sends the list request again.
		rootView = View.inflate(MyApp.getContext(),
				R.layout.activity_order_list_have_pay, null);
		lv_order_havepay = (ListView) findView(R.id.lv_order_havepay);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("goods_order_type", "0");
		map.put("order_status", "order_shipping");
		// sortMap joins the parameters into one string, which is DES3-encoded with a fixed key
		// before it is sent to my_order.htm.
		String date = SortUtils.sortMap(map);
		String dateEncode;
		try {
			dateEncode = DES3Util.encode(date, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "my_order.htm", dateEncode, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int arg1)
						throws Exception {
					// The body is read whole and decoded with the platform default charset.
					byte[] bytes = response.body().bytes();
					String res = new String(bytes);
					return res;
				}

				@Override
				public void onResponse(String json, int arg1) {
					proccessJson(json);
					// Only a reply code of 000000 fills the list. A null code or any other code
					// leaves the list as it was, and onError does nothing.
					if (repCode == null) {

					} else {
						if (repCode.equals("000000")) {
							initData();
						}
					}
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initData() {
		// The first successful load creates the adapter. Later loads only notify it, because the
		// adapter reads orderBean directly on each call.
		if (adapter == null) {
			adapter = new MyOrderHavePayAdapter();
			lv_order_havepay.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public CharSequence getTitle() {
		return "已发货";
	}

	/**
	 * Keeps no copy of the orders: every method indexes orderBean's current order list, so rows
	 * always show what the last response stored.
	 */
	private class MyOrderHavePayAdapter extends BaseAdapter {

		public MyOrderHavePayAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return orderBean.getOrder_list().size();
		}

		@Override
		public Object getItem(int position) {
			return orderBean.getOrder_list().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A row is inflated and its views are cached in a ViewHolder tag
			// only when convertView is null; otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_dingdan, null);
				holder = new ViewHolder();
				holder.tv_order_time = (TextView) convertView
						.findViewById(R.id.tv_order_time);
				holder.tv_order_state = (TextView) convertView
						.findViewById(R.id.tv_order_state);
				holder.ll_order_detail = (LinearLayout) convertView
						.findViewById(R.id.ll_order_detail);
				holder.tv_order_goods1 = (TextView) convertView
						.findViewById(R.id.tv_order_goods1);
				holder.lv_order_dingdan = (ListView) convertView
						.findViewById(R.id.lv_order_dingdan);
				holder.tv_order_goodpay2 = (TextView) convertView
						.findViewById(R.id.tv_order_goodpay2);
				holder.tv_order_goodyunfei = (TextView) convertView
						.findViewById(R.id.tv_order_goodyunfei);
				holder.btn_order_kuang = (Button) convertView
						.findViewById(R.id.btn_order_kuang);
				holder.btn_order_shikuang = (Button) convertView
						.findViewById(R.id.btn_order_shikuang);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_order_time.setText(orderBean.getOrder_list()
					.get(position).getAddTime());
			holder.tv_order_state.setText("已发货");
			holder.tv_order_goods1.setText(orderBean.getOrder_list()
					.get(position).getCounts() + "");
			holder.tv_order_goodpay2.setText(orderBean.getOrder_list()
					.get(position).getTotal_price() + " ");
			holder.tv_order_goodyunfei.setText("含运费￥"
					+ orderBean.getOrder_list().get(position).getShip_price());
			holder.btn_order_kuang.setText("跟踪订单");
			holder.btn_order_shikuang.setText("确认收货");
			// Each row gets a new nested adapter built from its position. The nested list is sized
			// only after that adapter is attached, so the sizing works on this order's rows.
			MyOrderItemAdapter myOrderItemAdapter = new MyOrderItemAdapter(
					position);
			holder.lv_order_dingdan.setAdapter(myOrderItemAdapter);
			setListViewHeightBasedOnChildren(holder.lv_order_dingdan);
			holder.btn_order_shikuang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row's order is copied into fields because function() takes no arguments
					// and reads the order from them.
					id = orderBean.getOrder_list().get(position).getId();
					addTime = orderBean.getOrder_list().get(position)
							.getAddTime();
					transport = orderBean.getOrder_list().get(position)
							.getTransport();
					store_name = orderBean.getOrder_list().get(position)
							.getStore_name();
					msg = orderBean.getOrder_list().get(position).getMsg();
					Dialog(getActivity());
				}
			});
			holder.btn_order_kuang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyApp.getContext(),
							TrackActivity.class);
					// Tracking passes only this order's ship_url to TrackActivity.
					intent.putExtra("ship_url",
							orderBean.getOrder_list().get(position)
							.getShip_url());
					startActivity(intent);
				}
			});
			return convertView;
		}

	}

	@Override
	public String initMessage() {
		return "是否确定收货";
	}

	@Override
	public void function() {
		// Confirms the order saved by the most recent confirm tap.
		orderConfirm(id, addTime, transport, store_name, msg);
	}

	// 请求服务器确认收货
	private void orderConfirm(final int id, final String addTime,
			final String transport, final String store_name, final String msg) {
		// Only userName and order_id go to the server. The other arguments are held for the
		// evaluation screen that opens on success.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("order_id", id + "");
		String date = SortUtils.sortMap(map);
		String dateEncode;
		try {
			dateEncode = DES3Util.encode(date, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "my_order_cofirm.htm", dateEncode, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int arg1)
						throws Exception {
					byte[] bytes = response.body().bytes();
					String res = new String(bytes);
					return res;
				}

				@Override
				public void onResponse(String json, int arg1) {
					proccessJsonQ(json);
					// On 000000 the list is requested again, the saved order details go to
					// OrderEvaluateActivity, and the host activity is finished. A missing code or
					// any other code shows a failure toast instead.
					if (repCode != null && repCode.equals("000000")) {
						initView();
						Intent intent = new Intent(MyApp.getContext(),
								OrderEvaluateActivity.class);
						intent.putExtra("id", id + "");
						intent.putExtra("time", addTime + "");
						intent.putExtra("transport", transport);
						intent.putExtra("orderPay", store_name);
						intent.putExtra("msg", msg);
						startActivity(intent);
						getActivity().finish();
					} else {
						ToastUtils.showShortToast(MyApp.getContext(), "确认收货失败");
					}
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void proccessJsonQ(String json) {
		EditInfoBean editInfoBean = JsonUtil.json2Bean(json, EditInfoBean.class);
		// Stores the reply code in repCode, which onResponse checks as soon as this returns.
		repCode = editInfoBean.getRepCode();

	}

	@Override
	public void orderDetail(LinearLayout ll_order_detail, final String string,
			final int position1, final int position) {
		// position1 selects the order whose time, transport, store name, message and ship_url go
		// to OrderDetailActivity. string is passed as the id, and type is always 2.
		ll_order_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyApp.getContext(),
						OrderDetailActivity.class);
				intent.putExtra("id", string + "");
				intent.putExtra("time",
						orderBean.getOrder_list().get(position1).getAddTime());
				intent.putExtra("transport",
						orderBean.getOrder_list().get(position1).getTransport());
				intent.putExtra("orderPay",
						orderBean.getOrder_list().get(position1)
								.getStore_name());
				intent.putExtra("msg", orderBean.getOrder_list()
						.get(position1).getMsg());
				intent.putExtra("ship_url",
						orderBean.getOrder_list().get(position1).getShip_url());
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});

	}

}
