/*
 * Lists orders awaiting payment and lets the user cancel or pay each one. initView requests
 * my_order.htm with order_status "order_submit". When the reply has repCode "000000", initData
 * attaches or refreshes the adapter, which reads the inherited orderBean. A row's cancel button
 * stores the order id in cancelId and calls Dialog. function(), which reads cancelId, runs
 * CancelOrder; on success that starts NewOrderListActivity and finishes the current activity. The
 * pay button and the detail area each start another activity with the order's prices and ids as
 * extras.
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

import com.example.http.NetUtil;
import com.example.utils.BaseFragment;
import com.example.utils.DES3Util;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderHavePayFragment extends BaseFragment {
	private MyOrderHavePayAdapter adapter;
	private int func = 1;
	private ListView lv_order_havepay;
	private MyOrderItemAdapter myOrderItemAdapter;
	private Activity activity;
	private int cancelId;

	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one must
	 * stay; a fragment built that way has a null activity.
	 */
	public OrderHavePayFragment() {
	}

	public OrderHavePayFragment(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void initView() {
		rootView = View.inflate(MyApp.getContext(),
				R.layout.activity_order_list_have_pay, null);
		lv_order_havepay = (ListView) findView(R.id.lv_order_havepay);
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("userName", userName);
		paras.put("goods_order_type", "0");
		// Apart from "order_submit", this request matches the one in the completed-orders
		// fragment.
		paras.put("order_status", "order_submit");

		String myform = SortUtils.sortMap(paras);
		String custompwd = "PLACEHOLDER_DES3_KEY_24B";
		try {
			myform = DES3Util.encode(myform, custompwd);
			NetUtil.getDate(
					URL.Url + "my_order.htm",
					myform, new Callback<String>() {
						@Override
						public String parseNetworkResponse(Response response, int id)
								throws Exception {
							byte[] is = response.body().bytes();
							String result = new String(is);
							return result;
						}

						@Override
						public void onResponse(String response, int id) {
							// 解析json
							proccessJson(response);
							// initData runs only for repCode "000000"; other codes and errors
							// leave the list untouched.
							if (repCode != null && repCode.equals("000000")) {
								initData();
							}
						}

						@Override
						public void onError(Call call, Exception e, int id) {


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
		// The first load attaches a new adapter; later loads call notifyDataSetChanged on it.
		if (adapter == null) {
			adapter = new MyOrderHavePayAdapter();
			lv_order_havepay.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public CharSequence getTitle() {
		return "待付款";
	}

	private class MyOrderHavePayAdapter extends BaseAdapter {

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
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.item_dingdan, null);
				holder = new ViewHolder();
				holder.tv_order_time = (TextView) convertView
						.findViewById(R.id.tv_order_time);
				holder.tv_order_state = (TextView) convertView
						.findViewById(R.id.tv_order_state);
				holder.lv_order_dingdan = (ListView) convertView
						.findViewById(R.id.lv_order_dingdan);
				holder.tv_order_goods1 = (TextView) convertView
						.findViewById(R.id.tv_order_goods1);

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
			// Each bind builds a fresh MyOrderItemAdapter for this position, then calls
			// setListViewHeightBasedOnChildren on the nested list.
			myOrderItemAdapter = new MyOrderItemAdapter(position);
			holder.lv_order_dingdan.setAdapter(myOrderItemAdapter);
			setListViewHeightBasedOnChildren(holder.lv_order_dingdan);
			holder.tv_order_time.setText(orderBean.getOrder_list().get(position)
					.getAddTime());
			holder.tv_order_state.setText("待付款");
			// Appending "" makes setText receive a string rather than a value it could read as a
			// resource id.
			holder.tv_order_goods1.setText(orderBean.getOrder_list().get(position)
					.getCounts()
					+ "");

			holder.tv_order_goodpay2.setText(orderBean.getOrder_list().get(position)
					.getTotal_price()
					+ "");

			// Shipping gets the 含运费￥ prefix; for example, a whole-number ship price of 12 shows as
			// 含运费￥12.
			holder.tv_order_goodyunfei.setText("含运费￥"
					+ orderBean.getOrder_list().get(position).getShip_price());
			holder.btn_order_kuang.setText("取消订单");
			holder.btn_order_kuang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// function() reads cancelId, so it is set before Dialog; position is final, so
					// the listener uses the order this row was bound to.
					func = 1;
					cancelId = orderBean.getOrder_list().get(position).getId();
					Dialog(getActivity());
				}
			});
			holder.btn_order_shikuang.setText("付款");
			holder.btn_order_shikuang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Goods_price and totalprice both carry the order's total price as text,
					// sendfee the ship price, and order_id the order's id unchanged.
					Intent intent = new Intent(MyApp.getContext(),
							HavePayCouponActivity.class);
					intent.putExtra("Goods_name", "havepay");
					intent.putExtra("Goods_price", orderBean.getOrder_list().get(position).getTotal_price()
							+ "");
					intent.putExtra("sendfee", orderBean.getOrder_list().get(position).getShip_price()+"");
					intent.putExtra("order_id", orderBean.getOrder_list().get(position).getId());
					intent.putExtra("totalprice", orderBean.getOrder_list().get(position).getTotal_price()+"");
					startActivity(intent);

				}
			});

			return convertView;
		}

	}

	/**
	 * Sends userName and order_id to my_order_cancel.htm, encoded the same way as the list
	 * request.
	 */
	private void CancelOrder(int id) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("userName", userName);
		paras.put("order_id", String.valueOf(id));

		String myform = SortUtils.sortMap(paras);
		String custompwd = "PLACEHOLDER_DES3_KEY_24B";
		try {
			myform = DES3Util.encode(myform, custompwd);
			NetUtil.getDate(
					URL.Url + "my_order_cancel.htm",
					myform, new Callback<String>() {
						@Override
						public String parseNetworkResponse(Response response, int id)
								throws Exception {
							byte[] is = response.body().bytes();
							String Str = new String(is);
							return Str;
						}

						@Override
						public void onResponse(String response, int id) {
							proccessJsonY(response);

							// On repCode "000000" it toasts success, starts NewOrderListActivity,
							// removes the transition with overridePendingTransition(0, 0) and
							// finishes the host activity so the list screen is rebuilt; other
							// codes toast failure.
							if (repCodeD != null && repCodeD.equals("000000")) {
								ToastUtils.showShortToast(MyApp.getContext(),
										"删除成功");
								Intent intent2 = new Intent(
										MyApp.getContext(),
										NewOrderListActivity.class);
								startActivity(intent2);
								getActivity().overridePendingTransition(0, 0);
								getActivity().finish();
							} else {
								ToastUtils.showShortToast(MyApp.getContext(),
										"删除失败");
							}
						}

						@Override
						public void onError(Call call, Exception e, int id) {


						}
					});
		} catch (Exception e) {
			// Encoding or sending failures are only printed; no toast is shown.
			e.printStackTrace();
		}

	}

	@Override
	public String initMessage() {
		// Confirmation text asking whether to delete.
		return "是否删除";
	}

	@Override
	public void function() {

		// Cancels the order saved by the last cancel-button tap; cancelId stays 0 until a button
		// is tapped.
		CancelOrder(cancelId);
	}
	
	@Override
	public void orderDetail(LinearLayout ll_order_detail, final String string,
			final int position1, final int position) {
		ll_order_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				func=2;
				Intent intent = new Intent(MyApp.getContext(), OrderDetailActivity.class);
				// position1 picks the order; Goods_name carries getOrder_id(), the price extras
				// repeat those of the pay button, and type is 0 where the completed fragment
				// passes 4.
				intent.putExtra("id", string+"");
				intent.putExtra("Goods_name", orderBean
				.getOrder_list().get(position1).getOrder_id());
				intent.putExtra("Goods_price", orderBean
						.getOrder_list().get(position1).getTotal_price()
						+ "");
				intent.putExtra("sendfee", orderBean.getOrder_list().get(position1).getShip_price()+"");
				intent.putExtra("totalprice", orderBean.getOrder_list().get(position1).getTotal_price()+"");
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
	}
}
