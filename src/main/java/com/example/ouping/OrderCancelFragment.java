/*
 * Loads the user's cancelled orders and lists them, giving each row a nested list of its items and
 * a delete button. initView inflates the layout and sends a sorted, 3DES-encrypted parameter
 * string to my_order.htm through NetUtil. The response text goes to proccessJson, and when repCode
 * then equals "000000", initData attaches or refreshes the list adapter, which reads its rows from
 * orderBean. Clicking a detail area opens OrderDetailActivity for that order.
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
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderCancelFragment extends BaseFragment {
	private ListView lv_order_havepay;
	private Activity activity;
	 /**
	  * Android re-creates fragments through the no-argument constructor, which leaves activity
	  * null.
	  */
	 public OrderCancelFragment() {
	 }

	 public OrderCancelFragment(Activity activity) {
		this.activity = activity;
	 }
	@Override
	public void initView() {
		rootView = View.inflate(MyApp.getContext(), R.layout.activity_order_list_have_pay, null);
		lv_order_havepay = (ListView) findView(R.id.lv_order_havepay);
		 Map<String,String> map = new HashMap<String,String>();
  		  // userName, like rootView, repCode and orderBean, is not declared in this class and
  		  // comes from BaseFragment or its ancestors.
  		  map.put("userName", userName);
  		  map.put("goods_order_type", "0");
  		  map.put("order_status", "order_cancel");
  		  // The three parameters are sorted into one string before encryption, so the request
  		  // carries a single encoded value.
  		  String sort = SortUtils.sortMap(map);
  		  try {
			// Sorted parameters are sent 3DES-encrypted
			String encode = DES3Util.encode(sort, "PLACEHOLDER_DES3_KEY_24B");
			String url = URL.Url + "my_order.htm";
			NetUtil.getDate(url, encode, new Callback<String>() {
 				@Override
 				public String parseNetworkResponse(Response response,
 						int id) throws Exception {
 					// The body is read in full and decoded with the platform default charset.
 					byte[] bytes = response.body().bytes();
 					String result = new String(bytes);
 					return result;
 				}
 				@Override
 				public void onError(Call call, Exception e, int id) {}
 				@Override
 				public void onResponse(String response, int id) {
 					proccessJson(response);
 		  			// Checking repCode for null first avoids an exception when the reply had no
 		  			// code, and any other code leaves the list as it was.
 		  			if(repCode != null && repCode.equals("000000")){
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

	private MyOrderHavePayAdapter adapter;
	@Override
	public void initData() {
		// The first successful load creates and attaches the adapter, and later loads only notify
		// it, because getCount and getView read orderBean afresh on every call.
		if(adapter == null){
			adapter = new MyOrderHavePayAdapter();
			lv_order_havepay.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView == null){
				convertView = View.inflate(getActivity(), R.layout.item_dingdan, null);
				holder = new ViewHolder();
				holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
				holder.tv_order_state = (TextView) convertView.findViewById(R.id.tv_order_state);
				holder.ll_order_detail = (LinearLayout) convertView.findViewById(R.id.ll_order_detail);
				holder.tv_order_goods1 = (TextView) convertView.findViewById(R.id.tv_order_goods1);
				holder.lv_order_dingdan = (ListView) convertView.findViewById(R.id.lv_order_dingdan);
				holder.tv_order_goodpay2 = (TextView) convertView.findViewById(R.id.tv_order_goodpay2);
				holder.tv_order_goodyunfei = (TextView) convertView.findViewById(R.id.tv_order_goodyunfei);
				holder.btn_order_kuang = (Button) convertView.findViewById(R.id.btn_order_kuang);
				holder.btn_order_shikuang = (Button) convertView.findViewById(R.id.btn_order_shikuang);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_order_time.setText(orderBean.getOrder_list().get(position).getAddTime());
			holder.tv_order_state.setText("已取消");
			holder.tv_order_goods1.setText(orderBean.getOrder_list().get(position).getCounts()+"");
			holder.tv_order_goodpay2.setText(orderBean.getOrder_list().get(position).getTotal_price()+" ");
			holder.tv_order_goodyunfei.setText("含运费￥" + orderBean.getOrder_list().get(position).getShip_price());
			// Each bind builds a fresh item adapter for this order's position, then sizes the
			// nested ListView to its children so every item shows inside the outer row.
			MyOrderItemAdapter myOrderItemAdapter = new MyOrderItemAdapter(position);
			holder.lv_order_dingdan.setAdapter(myOrderItemAdapter);
			setListViewHeightBasedOnChildren(holder.lv_order_dingdan);
			holder.btn_order_kuang.setText("删除订单");
			holder.btn_order_kuang.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Dialog(getActivity());
				}
			});
			// Visibility is set on every bind, so a recycled row never shows the second button.
			holder.btn_order_shikuang.setVisibility(View.GONE);
			return convertView;
		}

	}

	@Override
	public CharSequence getTitle() {
		// Serves as this page's title, matching the state label shown in each row.
		return "已取消";
	}

	@Override
	public String initMessage() {
		return "是否删除订单";
	}

	@Override
	public void function() {
		
	}

	@Override
	public void orderDetail(LinearLayout ll, final String orderId,final int position1,final int position) {
			ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MyApp.getContext(),OrderDetailActivity.class);
					intent.putExtra("id", orderId);
					intent.putExtra("type", 5);
					startActivity(intent);
				}
			});
	}

}
