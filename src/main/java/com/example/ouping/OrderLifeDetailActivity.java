/*
 * Shows one order's detail screen: the "order_status" intent extra picks a layout and its action
 * buttons, then the order is fetched from the server to fill the shared fields and a goods list.
 * onCreate maps the status string to one of six flags, sets the matching layout and reads the
 * extras for that state. Only then does it run initView, initData and setListener, because those
 * look up views in whichever layout was set. Every server call puts userName and order_id in a
 * map, flattens it with SortUtils, encrypts it with DES3Util and sends it through NetUtil. The
 * string reply is parsed into a bean, and a repCode of "000000" counts as success.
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
import android.widget.RelativeLayout;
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

/**
 * 服务订单详情
 *
 */
public class OrderLifeDetailActivity extends Activity {

	private ImageView iv_return;

	/**
	 * Read from shared preferences under "username" and sent as userName in every request; it
	 * stays null if nothing was stored.
	 */
	private String userName;
	private String id;
	/**
	 * Taken from the "id" extra in every switch case and sent as order_id by initData, CancelOrder
	 * and orderConfirm.
	 */
	private String orderId;
	private String order_code;
	private TextView tv_title;
	private TextView tv_xq_code;
	private TextView tv_order_code;
	private TextView tv_orderxq_time;
	private TextView tv_orderxq_state;
	private TextView tv_send_type;
	private TextView tv_pay_type;
	private TextView tv_beizhu_type;
	private String order_status;
	/**
	 * Replaced by each proccessJson call, even when the reply is not a success, and read directly
	 * by MyOrderDetailAdapter.
	 */
	private List<OrderDetailBean.GoodsListBean> goodsList;
	private TextView tv_orderxq_count;
	private TextView tv_orderxq_price;
	private TextView tv_goods_name;
	private MyOrderDetailAdapter adapter;
	private TextView tv_duihuan;
	private RelativeLayout rl_dingdanxq_duihaun;
	private ListView lv_order_detail;
	/**
	 * Written only by proccessJsonQ and read in orderConfirm's callback; proccessJson uses a local
	 * variable of the same name and never touches this field.
	 */
	private String repCode;
	private TextView tv_coupon_pay;
	private TextView tv_send_pay;
	private TextView tv_total_pay;
	// 立即付款
	private String goods_price;
	private String goods_name;
	private String sendfee;
	/**
	 * Holds the cancel reply's code, written by proccessJsonY and checked right after it in
	 * CancelOrder's callback.
	 */
	private String repCodeD;
	// 未付款
	private Button btn_cancel_order;
	private Button btn_payment;
	// 删除，评价订单
	private Button btn_delect_order;
	private Button btn_evaluate_order;
	// 物流 确认收货
	private String url;
	private Button btn_flower_order;
	private Button btn_confirm;
	// 评价
	private String time;
	private String transport;
	private String orderPay;
	private String msg;
	private String msg2;
	private String time2;
	private String transport2;
	private String orderPay2;
	private String orderName;
	private String orderTime;

	/**
	 * Flag values for the switch in onCreate; flag stays 0 when the status extra is missing or
	 * matches none of the six strings, and then no case runs.
	 */
	private final int ORDER_submit = 1;//待付款
	private final int ORDER_pay = 2;//待发货
	private final int ORDER_shipping = 3;//已发货
	private final int ORDER_receive = 4;//已收货
	private final int ORDER_finish = 5;//已完成
	private final int ORDER_cancel = 6;//已取消

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		order_status = (String) getIntent().getExtras().get("order_status");
		order_code = (String) getIntent().getExtras().get("order_code");
		int flag = 0;
		if(order_status!=null&&order_status.equals("order_submit")){
			flag = ORDER_submit;
		}else if(order_status!=null&&order_status.equals("order_pay")){
			flag = ORDER_pay;
		}else if(order_status!=null&&order_status.equals("order_shipping")){
			flag = ORDER_shipping;
		}else if(order_status!=null&&order_status.equals("order_receive")){
			flag = ORDER_receive;
		}else if(order_status!=null&&order_status.equals("order_finish")){
			flag = ORDER_finish;
		}else if(order_status!=null&&order_status.equals("order_cancel")){
			flag = ORDER_cancel;
		}
		// Each case must call setContentView before its initView helper, since findViewById
		// searches only the current content view. The finish and cancel cases share one layout and
		// the delete button, and the pay case reads nothing but the id.
		switch (flag) {
		case ORDER_submit:
			// 待付款
			setContentView(R.layout.activity_dindxq);
			orderId = (String) getIntent().getExtras().get("id");
			goods_price = getIntent().getStringExtra("Goods_price");
			goods_name = getIntent().getStringExtra("Goods_name");
			sendfee = getIntent().getStringExtra("sendfee");
			initViewHavePay();
			setListenerHavePay();
			break;
		case ORDER_pay:
			//待发货
			setContentView(R.layout.activity_order_detail_pay);
			orderId = (String) getIntent().getExtras().get("id");
			break;
		case ORDER_shipping:
			// 已发货
			setContentView(R.layout.activity_order_detail_shipping);
			orderId = (String) getIntent().getExtras().get("id");
			orderTime = (String) getIntent().getExtras().get("time");
			transport = (String) getIntent().getExtras().get("transport");
			// The "orderPay" extra is kept in orderName here, and orderConfirm later forwards it
			// under the same "orderPay" key.
			orderName = (String) getIntent().getExtras().get("orderPay");
			msg = (String) getIntent().getExtras().get("msg");
			url = (String) getIntent().getExtras().get("ship_url");
			initViewShopping();
			setListenerShopping();
			break;
		case ORDER_receive:
			// 已收货
			setContentView(R.layout.activity_order_detail_receive);
			orderId = (String) getIntent().getExtras().get("id");
			time = (String) getIntent().getExtras().get("time");
			transport = (String) getIntent().getExtras().get("transport");
			orderPay = (String) getIntent().getExtras().get("orderPay");
			msg = (String) getIntent().getExtras().get("msg");
			initViewReceive();
			setListenerReceive();
			break;
		case ORDER_finish:
			// 已完成
			setContentView(R.layout.activity_order_detail_finished);
			orderId = (String) getIntent().getExtras().get("id");
			initViewFinished();
			setListenerFinished();
			break;
		case ORDER_cancel:
			//已取消
			setContentView(R.layout.activity_order_detail_finished);
			orderId = (String) getIntent().getExtras().get("id");
			initViewFinished();
			setListenerFinished();
			break;
		}
		// These run after the switch so that the views shared by all layouts, such as the title,
		// totals and list, are found in the layout just set.
		initView();
		initData();
		setListener();
	}

	/**
	 * 评价
	 */
	private void setListenerReceive() {
		// 评价
		btn_evaluate_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Passes on the extras this screen received unchanged, so the evaluate screen can
				// show the same order without fetching it again.
				Intent intent = new Intent(MyApp.getContext(), OrderEvaluateActivity.class);
				intent.putExtra("id", orderId);
				intent.putExtra("time", time);
				intent.putExtra("transport", transport);
				intent.putExtra("orderPay", orderPay);
				intent.putExtra("msg", msg);
				startActivity(intent);
			}
		});
	}

	private void initViewReceive() {
		btn_evaluate_order = (Button) findViewById(R.id.btn_evaluate_order);
	}

	/**
	 * 删除订单
	 */
	private void setListenerFinished() {
		// 删除
		btn_delect_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ToastUtils.showShortToast(getApplicationContext(), "删除订单");
			}
		});
	}

	private void initViewFinished() {
		btn_delect_order = (Button) findViewById(R.id.btn_delect_order);
	}

	/**
	 * 查看物流，确认收货
	 */
	private void setListenerShopping() {
		// 物流
		btn_flower_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), TrackActivity.class);
				// The tracking screen gets only the "ship_url" extra that came with the shipped
				// order.
				intent.putExtra("ship_url", url);
				startActivity(intent);
			}
		});
		// 确认收货
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				orderConfirm(orderId);
			}
		});
	}

	private void initViewShopping() {
		btn_flower_order = (Button) findViewById(R.id.btn_flower_order);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
	}

	/**
	 * 待付款，点击事件取消订单，付款
	 */
	private void setListenerHavePay() {
		// 他取消订单
		btn_cancel_order.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CancelOrder();
			}
		});

		// 他付款
		btn_payment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyApp.getContext(), PayMoneyCouponActivity.class);
				intent.putExtra("Goods_name", goods_name);
				intent.putExtra("Goods_price", goods_price);
				intent.putExtra("sendfee", sendfee);
				// The payment screen takes order_id as an int, so an id that is not numeric makes
				// parseInt throw here. "totalprice" receives the same goods_price string, and
				// finish() removes this screen from the back stack.
				intent.putExtra("order_id", Integer.parseInt(orderId));
				intent.putExtra("totalprice", goods_price);
				startActivity(intent);
				finish();
			}
		});
	}

	private void initViewHavePay() {
		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
		btn_payment = (Button) findViewById(R.id.btn_payment);
	}

	private void initData() {
		Map<String, String> map = new HashMap<>();
		map.put("userName", userName);
		map.put("order_id", orderId);
		// The request body is the SortUtils string of the two keys, encrypted with the same key
		// that CancelOrder and orderConfirm use.
		String sortMap = SortUtils.sortMap(map);
		String encodeData;
		try {
			encodeData = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "my_order_view.htm", encodeData, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] bytes = response.body().bytes();
					// The body bytes are decoded with the platform default charset, which is UTF-8
					// on Android.
					String responseStr = new String(bytes);
					return responseStr;
				}

				// On a network failure nothing happens here, so the fields keep whatever initView
				// left in them and no toast is shown.
				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}

				@Override
				public void onResponse(String response, int arg1) {
					proccessJson(response);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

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

		rl_dingdanxq_duihaun = (RelativeLayout) findViewById(R.id.rl_dingdanxq_duihaun);
		tv_duihuan = (TextView) findViewById(R.id.tv_duihuan);
		tv_order_code = (TextView) findViewById(R.id.tv_order_code);
		// The exchange row is always made visible, and tv_order_code shows the "order_code" extra,
		// while tv_xq_code is filled later from the server's order id.
		rl_dingdanxq_duihaun.setVisibility(View.VISIBLE);
		tv_order_code.setText(order_code);

		lv_order_detail = (ListView) findViewById(R.id.lv_order_detail);

		tv_orderxq_count = (TextView) findViewById(R.id.tv_orderxq_count);
		tv_send_pay = (TextView) findViewById(R.id.tv_send_pay);
		tv_coupon_pay = (TextView) findViewById(R.id.tv_coupon_pay);
		tv_total_pay = (TextView) findViewById(R.id.tv_total_pay);
	}

	/**
	 * Sets a ListView's height to the sum of its rows' heights plus its dividers, so the whole
	 * list shows at full size with no scrolling of its own; it does nothing when no adapter is
	 * set.
	 */
	protected void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				// 计算子项View 的宽高
				View listItem = listAdapter.getView(i, null, listView);
				// Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each row reports its
				// natural height without any parent constraint.
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// With three rows of 100 px and a 2 px divider, the height is 300 + 2 × (3 − 1) = 304
			// px.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);

		} else {
			return;
		}

	}

	private void setListener() {
		iv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 解析订单详情JSON并且显示
	 * 
	 * @param json
	 */
	private void proccessJson(String json) {
		OrderDetailBean orderDetailBean = JsonUtil.json2Bean(json, OrderDetailBean.class);
		String repCode = orderDetailBean.getRepCode();
		String result = orderDetailBean.getResult();
		goodsList = orderDetailBean.getGoodsList();

		// Only "000000" fills the screen; any other code, or a null one, shows the server's result
		// text as a toast instead.
		if (repCode != null && repCode.equals("000000")) {
			// 订单号
			tv_xq_code.setText(orderDetailBean.getOrder_id());
			// 下单时间
			tv_orderxq_time.setText(orderDetailBean.getAddTime());
			// 订单状态
			if (order_status != null && order_status.equals("order_submit")) {
				tv_orderxq_state.setText("待付款");
			}else if (order_status != null && order_status.equals("order_pay")) {
				tv_orderxq_state.setText("待发货");
			}else if (order_status != null && order_status.equals("order_shipping")) {
				tv_orderxq_state.setText("已发货");
			} else if (order_status != null && order_status.equals("order_receive")) {
				tv_orderxq_state.setText("已收货");
			} else if (order_status != null && order_status.equals("order_finish")) {
				tv_orderxq_state.setText("已完成");
			} else if (order_status != null && order_status.equals("order_cancel")) {
				tv_orderxq_state.setText("已取消");
			} 
			// 物流方式
			tv_send_type.setText(orderDetailBean.getTransport());
			// 支付方式
			tv_pay_type.setText(orderDetailBean.getOrder_pay());
			// 买家留言
			tv_beizhu_type.setText(orderDetailBean.getMsg());
			
			//运费
			tv_send_pay.setText("￥" + orderDetailBean.getShip_price());
			//优惠金额
			tv_coupon_pay.setText("￥" + orderDetailBean.getCoupon_amount());
			//实际支付
			tv_total_pay.setText("￥" + orderDetailBean.getTotal_price());

			// The first successful reply creates and attaches the adapter, and later replies only
			// notify it. Both paths measure the height again because the number of rows may have
			// changed.
			if (adapter == null) {
				adapter = new MyOrderDetailAdapter();
				lv_order_detail.setAdapter(adapter);
				setListViewHeightBasedOnChildren(lv_order_detail);
			} else {
				adapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(lv_order_detail);
			}
		} else {
			ToastUtils.showShortToast(getApplicationContext(), result);
		}
	}

	private class MyOrderDetailAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The adapter is created only after proccessJson has assigned goodsList, so the list
			// is set by the time this is called.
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
		public View getView(int position, View convertView, ViewGroup arg2) {

			ViewHolder holder = null;

			// A new row is inflated only when no recycled view is offered, and its holder is
			// stored as the tag so that reused rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.item_orderdetail, null);
				holder = new ViewHolder();
				holder.tv_goods_name = (TextView) convertView.findViewById(R.id.tv_goods_name);
				holder.tv_orderxq_count = (TextView) convertView.findViewById(R.id.tv_orderxq_count);
				holder.tv_orderxq_price = (TextView) convertView.findViewById(R.id.tv_orderxq_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_goods_name.setText(goodsList.get(position).getGoods_name());
			// Appending "" turns the number into a string, because setText(int) would treat the
			// value as a string resource id.
			holder.tv_orderxq_count.setText(goodsList.get(position).getCount() + "");
			holder.tv_orderxq_price.setText(goodsList.get(position).getGoods_price() + "");

			return convertView;
		}
	}

	/**
	 * Caches the three TextViews of one item_orderdetail row; the holder is attached as that row's
	 * tag.
	 */
	class ViewHolder {
		TextView tv_goods_name;
		TextView tv_orderxq_count;
		TextView tv_orderxq_price;
	}

	/**
	 * 取消订单
	 */
	private void CancelOrder() {
		Map<String, String> map = new HashMap<>();
		map.put("userName", userName);
		// Concatenating "" sends the text "null" when orderId is null, rather than a null value.
		map.put("order_id", orderId + "");
		String sortMap = SortUtils.sortMap(map);
		String encodeData;
		try {
			encodeData = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "my_order_cancel.htm", encodeData, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] bytes = response.body().bytes();
					String responseStr = new String(bytes);
					return responseStr;
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}

				@Override
				public void onResponse(String response, int arg1) {
					// proccessJsonY must run first so that repCodeD holds this reply's code and
					// not one left from an earlier call.
					proccessJsonY(response);
					if (repCodeD != null && repCodeD.equals("000000")) {
						ToastUtils.showShortToast(MyApp.getContext(), "删除成功");
						Intent intent = new Intent(OrderLifeDetailActivity.this, MainActivity.class);
						SharedPreferencesUtil.saveString(getApplicationContext(), "backnum", "1");
						startActivity(intent);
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

	/**
	 * Parses a reply that carries only a status code and keeps that code in repCodeD for the
	 * caller to check.
	 */
	public void proccessJsonY(String json) {
		EditInfoBean editInfoBean = JsonUtil.json2Bean(json, EditInfoBean.class);
		repCodeD = editInfoBean.getRepCode();
	}

	/**
	 * 商品确认收货
	 */
	private void orderConfirm(String id) {
		Map<String, String> map = new HashMap<>();
		map.put("userName", userName);
		map.put("order_id", id);
		String sortMap = SortUtils.sortMap(map);
		String encodeData;
		try {
			encodeData = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "my_order_cofirm.htm", encodeData, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] bytes = response.body().bytes();
					String responseStr = new String(bytes);
					return responseStr;
				}

				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {
				}

				@Override
				public void onResponse(String response, int arg1) {
					// This parse writes the repCode field that the next line checks.
					proccessJsonQ(response);
					if (repCode != null && repCode.equals("000000")) {
						ToastUtils.showShortToast(getApplicationContext(), "成功");
						Intent intent = new Intent(MyApp.getContext(), OrderEvaluateActivity.class);
						intent.putExtra("id", orderId);
						intent.putExtra("time", orderTime);
						intent.putExtra("transport", transport);
						intent.putExtra("orderPay", orderName);
						intent.putExtra("msg", msg);
						intent.putExtra("target", "1");
						startActivity(intent);
						finish();
					} else {
						ToastUtils.showShortToast(getApplicationContext(), "失败");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like proccessJsonY, but it stores the code in repCode, the field that orderConfirm's
	 * callback reads.
	 */
	private void proccessJsonQ(String json) {
		EditInfoBean editInfoBean = JsonUtil.json2Bean(json, EditInfoBean.class);
		repCode = editInfoBean.getRepCode();
	}
}
