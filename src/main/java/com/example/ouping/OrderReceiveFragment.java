/*
 * Lists the user's orders in the order_receive status, labelled 已收货, by the same path as
 * OrderPayFragment: initView sends a sorted, DES3-encoded request to my_order.htm, and once
 * proccessJson leaves a repCode of "000000", initData binds or refreshes the adapter over
 * orderBean. Each row adds two buttons: a delete button that only shows a toast, and an evaluate
 * button that opens OrderEvaluateActivity and closes the host activity. orderDetail opens
 * OrderDetailActivity with type 3 and fields of the order at position1.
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

public class OrderReceiveFragment extends BaseFragment {

	private ListView lv_order_havepay;
	private MyOrderHavePayAdapter adapter;
	private Activity activity;

	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them; on that
	 * path activity stays null.
	 */
	public OrderReceiveFragment() {
	}

	public OrderReceiveFragment(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void initView() {
		rootView = View.inflate(MyApp.getContext(),
				R.layout.activity_order_list_have_pay, null);
		lv_order_havepay = (ListView) findView(R.id.lv_order_havepay);

		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("goods_order_type", "0");
		params.put("order_status", "order_receive");

		String sortedParams = SortUtils.sortMap(params); // 拼接排序请求参数

		try {
			// Any exception from encoding or starting the request is caught below and only
			// printed, leaving the list unbound.
			String des3Str = DES3Util.encode(sortedParams,
					"PLACEHOLDER_DES3_KEY_24B");

			NetUtil.getDate(URL.Url + "my_order.htm", des3Str,
					new Callback<String>() {
						@Override
						public String parseNetworkResponse(
								Response response, int arg1)
								throws Exception {
							byte[] bytes = response.body().bytes();
							// Decoded with the platform default charset.
							String string = new String(bytes);
							return string;
						}

						@Override
						public void onError(Call arg0, Exception arg1, int arg2) {
						}

						@Override
						public void onResponse(String json, int arg1) {
							// 返回的json
							proccessJson(json);
							// A missing code or any other code skips initData, so the list keeps
							// its previous state.
							if (repCode != null && repCode.equals("000000")) {

								initData();

							}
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

		// The first successful reply builds the adapter; later ones only notify it.
		if (adapter == null) {
			adapter = new MyOrderHavePayAdapter();
			lv_order_havepay.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public CharSequence getTitle() {
		return "已收货";
	}

	@Override
	public String initMessage() {
		return "是否删除";
	}

	@Override
	public void function() {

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
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflation and lookups happen only for a new row; recycled rows bring their holder
			// through the tag.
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
				// listview嵌套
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
			holder.tv_order_state.setText("已收货");
			// 设置item中listView的适配器
			MyOrderItemAdapter itemAdapter = new MyOrderItemAdapter(position);
			holder.lv_order_dingdan.setAdapter(itemAdapter);

			// listview高度适配器
			setListViewHeightBasedOnChildren(holder.lv_order_dingdan);

			// The + "" makes the count a String, avoiding setText(int), which expects a resource
			// id.
			holder.tv_order_goods1.setText(orderBean.getOrder_list()
					.get(position).getCounts()
					+ "");
			holder.tv_order_goodpay2.setText(orderBean.getOrder_list()
					.get(position).getTotal_price() + " ");
			holder.tv_order_goodyunfei.setText("含运费￥"
					+ orderBean.getOrder_list().get(position).getShip_price());

			// Text and listener are set on every bind, so a recycled row never keeps another
			// order's handler; each listener captures the final position of its own row.
			holder.btn_order_kuang.setText("删除订单");
			holder.btn_order_kuang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastUtils.showShortToast(MyApp.getContext(), "我是删除订单");
				}
			});
			holder.btn_order_shikuang.setText("评价");
			// Sends the id and add time as strings, plus transport, the store name under the key
			// orderPay, and msg, all from the order at this row's position.
			holder.btn_order_shikuang.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyApp.getContext(),
							OrderEvaluateActivity.class);
					intent.putExtra("id",
							orderBean.getOrder_list().get(position).getId()
									+ "");
					intent.putExtra("time",
							orderBean.getOrder_list().get(position)
									.getAddTime()
									+ "");
					intent.putExtra("transport", orderBean.getOrder_list()
							.get(position).getTransport());
					intent.putExtra("orderPay", orderBean.getOrder_list()
							.get(position).getStore_name());
					intent.putExtra("msg", orderBean.getOrder_list()
							.get(position).getMsg());
					startActivity(intent);
					// Because the host activity finishes right after starting evaluation, going
					// back does not return to this list.
					getActivity().finish();

				}
			});

			return convertView;
		}
	}

	@Override
	public void orderDetail(LinearLayout ll_order_detail, final String string,
			final int position1, final int position) {
		ll_order_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyApp.getContext(),
						OrderDetailActivity.class);
				intent.putExtra("id", string);
				intent.putExtra("time",
						orderBean.getOrder_list().get(position1).getAddTime()
								+ "");
				intent.putExtra("transport", orderBean.getOrder_list()
						.get(position1).getTransport());
				intent.putExtra("orderPay", orderBean.getOrder_list()
						.get(position1).getOrder_pay());
				intent.putExtra("msg",
						orderBean.getOrder_list().get(position1).getMsg());
				intent.putExtra("type", 3);
				startActivity(intent);
			}
		});
	}

}
