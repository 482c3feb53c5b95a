/*
 * Shows the detail of one order and the actions allowed in its current stage. onCreate reads the
 * "type" extra to pick one of several layouts and wires the buttons that layout carries. It then
 * binds the views every layout shares, requests the order from the server and wires the back
 * arrow. All three server calls here (detail, cancel, confirm) build a map of userName and
 * order_id, turn it into a string with SortUtils.sortMap, encrypt it with DES3Util and send it
 * through NetUtil.getDate to a page under URL.Url. The detail reply fills the text views and a
 * goods list whose height is fixed to fit every row. The cancel and confirm replies store their
 * code in a field that the callback checks right after parsing.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.OrderDetailBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderDetailActivity extends Activity {

	private String userName;
	private String orderId;
	private TextView tv_title;
	private ImageView iv_return;
	private ListView lv_order_detail;
	private String goods_name;
	private String goods_price;
	private String transport;
	private String totalprice;
	/**
	 * Layout selector from the intent: 0 awaiting payment, 1 the paid layout with no buttons
	 * wired, 2 shipping, 3 awaiting receipt, 4 and 5 the finished or closed layout.
	 */
	private int type;
	private Button btn_payment;
	private Button btn_cancel_order;
	private Button btn_delect_order;
	private Button btn_flower_order;
	private Button btn_evaluate_order;
	private Button btn_confirm;
	/**
	 * Only set for type 4; when it is "order_finish", proccessJson shows the finished status
	 * whatever the server reports.
	 */
	private String state;
	private String msg;
	private String orderTime;
	private String orderName;
	private String orderPay;
	private String time;
	private String sendfee;
	private String url;
	/**
	 * Written by proccessJsonY and read by the cancel callback straight after that call.
	 */
	private String repCodeD;
	/**
	 * Written by proccessJsonQ and read by the confirm callback; proccessJson uses a local of the
	 * same name and does not touch this field.
	 */
	private String repCode;
	private TextView tv_orderxq_count;
	private TextView tv_orderxq_price;
	private TextView tv_send_pay;
	private TextView tv_coupon_pay;
	private TextView tv_total_pay;
	private TextView tv_xq_code;
	private TextView tv_orderxq_time;
	private TextView tv_orderxq_state;
	private TextView tv_send_type;
	private TextView tv_pay_type;
	private TextView tv_beizhu_type;
	private TextView tv_goods_name;
	/**
	 * Replaced by each detail reply; the adapter reads it on every call, so it must be set before
	 * the adapter is attached.
	 */
	private List<OrderDetailBean.GoodsListBean> goodsList;
	private MyOrderDetailAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userName = SharedPreferencesUtil.getString(getApplicationContext(),
				"username", null);
		// The "type" extra must be an Integer; it decides both the layout and which button group
		// gets bound.
		type = (Integer) getIntent().getExtras().get("type");
		switch (type) {
		case 0:
			setContentView(R.layout.activity_dindxq);
			orderId = (String) getIntent().getExtras().get("id");
			// The price, name and fee extras are read only for this stage because the pay button
			// forwards them to the payment screen.
			goods_price = getIntent().getStringExtra("Goods_price");
			goods_name = getIntent().getStringExtra("Goods_name");
			sendfee = getIntent().getStringExtra("sendfee");
			totalprice = getIntent().getStringExtra("totalprice");

			initViewHavePay();
			setListenerHavePay();
			break;
		case 1:
			setContentView(R.layout.activity_order_detail_pay);
			// Only the id is read here, and no stage-specific view is looked up or wired.
			orderId = (String) getIntent().getExtras().get("id");

			break;
		case 2:
			setContentView(R.layout.activity_order_detail_shipping);
			orderId = (String) getIntent().getExtras().get("id");

			// Time, transport, the "orderPay" extra (kept as orderName) and msg are held so a
			// successful confirm can pass them on to the evaluation screen.
			orderTime = (String) getIntent().getExtras().get("time");
			transport = (String) getIntent().getExtras().get("transport");
			orderName = (String) getIntent().getExtras().get("orderPay");
			msg = (String) getIntent().getExtras().get("msg");

			// The tracking address is forwarded unchanged when the track button is pressed.
			url = (String) getIntent().getExtras().get("ship_url");

			initViewShopping();
			setListenerShopping();

			break;

		case 3:
			setContentView(R.layout.activity_order_detail_receive);
			orderId = (String) getIntent().getExtras().get("id");
			// These four extras are held only to be forwarded by the evaluate button.
			time = (String) getIntent().getExtras().get("time");
			transport = (String) getIntent().getExtras().get("transport");
			orderPay = (String) getIntent().getExtras().get("orderPay");
			msg = (String) getIntent().getExtras().get("msg");
			initViewReceive();
			setListenerReceive();
			break;
		case 4:
			setContentView(R.layout.activity_order_detail_finished);
			orderId = (String) getIntent().getExtras().get("id");
			state = (String) getIntent().getExtras().get("state");

			initViewFinished();
			setListenerFinished();
			break;

		case 5:
			// Same layout as type 4 but without the "state" extra, so the status text comes from
			// the server alone.
			setContentView(R.layout.activity_order_detail_finished);
			orderId = (String) getIntent().getExtras().get("id");
			initViewFinished();
			setListenerFinished();
			break;

		default:
			break;
		}

		// Must run after setContentView so findViewById searches the chosen layout; initData comes
		// after initView because its callback writes into these views.
		initView();
		initData();
		setListener();

	}

	private void setListenerReceive() {
		btn_evaluate_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyApp.getContext(),
						OrderEvaluateActivity.class);
				intent.putExtra("id", orderId);
				intent.putExtra("time", time);
				intent.putExtra("transport", transport);
				intent.putExtra("orderPay", orderPay);
				intent.putExtra("msg", msg);
				startActivity(intent);
				// Closing here drops the detail screen, so backing out of the evaluation does not
				// return to it.
				finish();
			}
		});

	}

	/**
	 * 待收货
	 */
	private void initViewReceive() {
		btn_evaluate_order = (Button) findViewById(R.id.btn_evaluate_order);

	}

	private void setListenerFinished() {
		btn_delect_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only shows a toast; no request is sent for this button.
				ToastUtils.showShortToast(getApplicationContext(), "删除订单");
			}
		});
	}

	/**
	 * 交易完成、交易关闭
	 */
	private void initViewFinished() {
		btn_delect_order = (Button) findViewById(R.id.btn_delect_order);
	}

	/**
	 * 配送中
	 */
	private void setListenerShopping() {
		btn_flower_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						TrackActivity.class);
				intent.putExtra("ship_url", url);
				startActivity(intent);

			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sends the confirm-receipt request; moving to the evaluation screen happens only
				// in its success callback.
				orderConfirm(orderId);
			}
		});

	}

	private void initViewShopping() {
		btn_flower_order = (Button) findViewById(R.id.btn_flower_order);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
	}

	/**
	 * 待付款
	 */
	private void setListenerHavePay() {
		/**
		 * 取消订单
		 */
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CancelOrder();
			}

		});
		/**
		 * 跳转支付界面
		 */
		btn_payment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyApp.getContext(),
						PayMoneyCouponActivity.class);
				intent.putExtra("Goods_name", goods_name);
				intent.putExtra("Goods_price", goods_price);
				intent.putExtra("sendfee", sendfee);
				// The payment screen gets the id as an int, so orderId must be a decimal number or
				// parseInt throws in the click handler.
				intent.putExtra("order_id", Integer.parseInt(orderId));
				intent.putExtra("totalprice", totalprice);
				startActivity(intent);
				finish();
			}

		});
	}
	
	private void initViewHavePay() {

		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
		btn_payment = (Button) findViewById(R.id.btn_payment);
	}

	/**
	 * 访问网络，获取数据
	 */
	private void initData() {
		// 拼接原始数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("order_id", orderId);
		// 拼接URL
		String temp = SortUtils.sortMap(map);
		try {
			// 获取到加密结果
			String result = DES3Util.encode(temp, "PLACEHOLDER_DES3_KEY_24B");
			String url = URL.Url + "my_order_view.htm";
			NetUtil.getDate(url, result, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int arg1)
						throws Exception {
					// Decodes the body bytes with the platform default charset before it reaches
					// onResponse.
					byte[] bb = response.body().bytes();
					String tempResult = new String(bb);
					return tempResult;
				}

				// A failed request shows nothing and leaves the views with their layout defaults.
				@Override
				public void onError(Call call, Exception e, int arg1) {

				}

				@Override
				public void onResponse(String response, int arg1) {
					// 解析json数据
					OrderDetailActivity.this.proccessJson(response);
				}
			});
		} catch (Exception e) {
			// If encoding throws, the error is only printed and no request is made.
			e.printStackTrace();
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("订单详情");

		tv_xq_code = (TextView) findViewById(R.id.tv_xq_code);
		tv_orderxq_time = (TextView) findViewById(R.id.tv_orderxq_time);
		tv_orderxq_state = (TextView) findViewById(R.id.tv_orderxq_state);
		tv_send_type = (TextView) findViewById(R.id.tv_send_type);
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_beizhu_type = (TextView) findViewById(R.id.tv_beizhu_type);
		tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
		tv_orderxq_price = (TextView) findViewById(R.id.tv_orderxq_price);
		lv_order_detail = (ListView) findViewById(R.id.lv_order_detail);
		tv_orderxq_count = (TextView) findViewById(R.id.tv_orderxq_count);
		tv_send_pay = (TextView) findViewById(R.id.tv_send_pay);
		tv_coupon_pay = (TextView) findViewById(R.id.tv_coupon_pay);
		tv_total_pay = (TextView) findViewById(R.id.tv_total_pay);
	}

	/**
	 * Gives the ListView a fixed height equal to all its rows, so it shows every item without
	 * scrolling its own content. Each row is built and measured with unspecified size, the heights
	 * are summed, and one divider is added for each gap. Example: three rows of 60 px with a 2 px
	 * divider give 180 + 2 × 2 = 184 px. Without an adapter nothing is changed.
	 */
	protected void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	private void setListener() {
		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void proccessJson(String json) {
		OrderDetailBean bean = JsonUtil.json2Bean(json, OrderDetailBean.class);
		String repCode = bean.getRepCode();
		String result = bean.getResult();
		goodsList = bean.getGoodsList();
		// Only the code "000000" counts as success; any other reply shows the server's result text
		// instead.
		if (repCode != null && repCode.equals("000000")) {

			tv_xq_code.setText(bean.getOrder_id());
			tv_orderxq_time.setText(bean.getAddTime());
			String order_status = bean.getOrder_status();
			// Maps the server status keys to display text; a null or unknown status leaves the
			// layout's default text.
			if (order_status != null && order_status.equals("order_submit")) {
				tv_orderxq_state.setText("待付款");

			} else if (order_status != null && order_status.equals("order_pay")) {

				tv_orderxq_state.setText("待发货");
			} else if (order_status != null
					&& order_status.equals("order_shipping")) {
				tv_orderxq_state.setText("已发货");
			} else if (order_status != null
					&& order_status.equals("order_receive")) {
				tv_orderxq_state.setText("已收货");
			} else if (order_status != null
					&& order_status.equals("order_finish")) {
				tv_orderxq_state.setText("已完成");
			} else if (order_status != null
					&& order_status.equals("order_cancel")) {
				tv_orderxq_state.setText("已取消");
			}

			// Applied after the server mapping so it wins when type 4 passed "order_finish".
			if (state != null && state.equals("order_finish")) {
				tv_orderxq_state.setText("已完成");
			}

			tv_send_type.setText(bean.getTransport());
			tv_pay_type.setText(bean.getOrder_pay());
			tv_beizhu_type.setText(bean.getMsg());

			// Money fields are prefixed with the yen sign and shown as the bean returns them.
			tv_send_pay.setText("￥" + bean.getShip_price());

			tv_coupon_pay.setText("￥" + bean.getCoupon_amount());

			tv_total_pay.setText("￥" + bean.getTotal_price());

			// A new adapter is attached on each successful reply, and the height is recalculated
			// afterwards because measuring needs the adapter's rows.
			adapter = new MyOrderDetailAdapter();
			lv_order_detail.setAdapter(adapter);
			setListViewHeightBasedOnChildren(lv_order_detail);

		} else {
			ToastUtils.showShortToast(getApplicationContext(), result);
		}

	}

	/**
	 * 取消订单
	 */
	private void CancelOrder() {
		// 拼接原始数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("order_id", orderId + "");
		// 拼接URL
		String temp = SortUtils.sortMap(map);
		try {
			// 获取到加密结果
			String result = DES3Util.encode(temp, "PLACEHOLDER_DES3_KEY_24B");
			String url = URL.Url + "my_order_cancel.htm";
			NetUtil.getDate(url, result, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int arg1)
						throws Exception {
					byte[] bb = response.body().bytes();
					String tempResult = new String(bb);
					return tempResult;
				}

				@Override
				public void onError(Call call, Exception e, int arg1) {
				}

				@Override
				public void onResponse(String response, int arg1) {
					// 解析json数据
					OrderDetailActivity.this.proccessJsonY(response);
					if (repCodeD != null && repCodeD.equals("000000")) {
						ToastUtils.showShortToast(MyApp.getContext(), "删除成功");
						Intent intent1 = new Intent(OrderDetailActivity.this,
								MainActivity.class);
						// Stores "1" under "backnum" in shared preferences before returning to
						// MainActivity.
						SharedPreferencesUtil.saveString(
								getApplicationContext(), "backnum", "1");
						startActivity(intent1);
						finish();
					} else {
						ToastUtils.showShortToast(MyApp.getContext(), "删除失败");
					}

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void proccessJsonY(String json) {
		EditInfoBean bean = JsonUtil.json2Bean(json, EditInfoBean.class);
		repCodeD = bean.getRepCode();

	}

	/**
	 * 确认收货
	 */
	private void orderConfirm(String num) {
		// 拼接原始数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("order_id", num);
		// 拼接url
		String temp = SortUtils.sortMap(map);
		try {
			// 获取到加密结果
			String result = DES3Util.encode(temp, "PLACEHOLDER_DES3_KEY_24B");
			String url = URL.Url + "my_order_cofirm.htm";
			NetUtil.getDate(url, result, new Callback<String>() {

				@Override
				public void onResponse(String response, int arg1) {
					// 解析json数据
					proccessJsonQ(response);
					// Only a "000000" reply moves on; the evaluation screen receives orderTime and
					// orderName under the "time" and "orderPay" keys it reads.
					if (repCode != null && repCode.equals("000000")) {
						Intent intent = new Intent(MyApp.getContext(),
								OrderEvaluateActivity.class);
						intent.putExtra("id", orderId);
						intent.putExtra("time", orderTime);
						intent.putExtra("transport", transport);
						intent.putExtra("orderPay", orderName);
						intent.putExtra("msg", msg);
						startActivity(intent);
						finish();
					}
				}

				@Override
				public void onError(Call call, Exception e, int arg1) {
				}

				@Override
				public String parseNetworkResponse(Response response, int arg1)
						throws Exception {
					byte[] bb = response.body().bytes();
					String tempResult = new String(bb);
					return tempResult;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void proccessJsonQ(String json) {
		EditInfoBean bean = JsonUtil.json2Bean(json, EditInfoBean.class);
		repCode = bean.getRepCode();

	}

	/**
	 * Backs the goods list with goodsList; count, items and ids all index straight into it, with
	 * the position used as the id.
	 */
	private class MyOrderDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when none is recycled and caches its three text views in a
			// ViewHolder tag so reused rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_orderdetail, null);
				holder = new ViewHolder();
				holder.tv_goods_name = (TextView) convertView
						.findViewById(R.id.tv_goods_name);
				holder.tv_orderxq_count = (TextView) convertView
						.findViewById(R.id.tv_orderxq_count);
				holder.tv_orderxq_price = (TextView) convertView
						.findViewById(R.id.tv_orderxq_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_goods_name.setText(goodsList.get(position)
					.getGoods_name());
			// Appending "" turns count and price into strings before they reach setText.
			holder.tv_orderxq_count.setText(goodsList.get(position).getCount()
					+ "");
			holder.tv_orderxq_price.setText(goodsList.get(position)
					.getGoods_price()
					+ "");
			return convertView;
		}

	}

	/**
	 * Holds one row's views between uses of the same recycled row view.
	 */
	class ViewHolder {
		TextView tv_goods_name;
		TextView tv_orderxq_count;
		TextView tv_orderxq_price;
	}

}
