/*
 * Lists the user's orders in the order_pay status, labelled 待发货. initView inflates the root
 * layout, builds a request from the user name, order type and status, sorts and DES3-encodes it
 * and sends it to my_order.htm. The reply goes through proccessJson, and only a repCode of
 * "000000" leads to initData, which binds or refreshes the list adapter over orderBean. Each row
 * shows one order with a nested goods list and both action buttons hidden. orderDetail wires a
 * click that opens OrderDetailActivity with type 1.
 */
package com.example.ouping;

import com.example.http.URL;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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

public class OrderPayFragment extends BaseFragment {
	private ListView lv_order_havepay;
	private MyOrderHavePayAdapter adapter;
	@Override
	public void initView() {
		rootView = View.inflate(MyApp.getContext(), R.layout.activity_order_list_have_pay, null);
		lv_order_havepay = (ListView) findView(R.id.lv_order_havepay);
		
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userName", userName);
		params.put("goods_order_type", "0");
		params.put("order_status", "order_pay");

		String sortedParams = SortUtils.sortMap(params); // 拼接排序请求参数
		
		try {
			// If encoding or starting the request throws, the catch below only prints the trace,
			// so no list is bound.
			String des3Str = DES3Util.encode(sortedParams,"PLACEHOLDER_DES3_KEY_24B");
			
			NetUtil.getDate(URL.Url + "my_order.htm", des3Str, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					// The bytes are turned into text with the platform default charset.
					byte[] bytes = response.body().bytes();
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
					// The null-safe comparison means a reply with no code or any other code leaves
					// the list untouched.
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
		
		// The adapter is built on the first successful reply; later replies keep it and only
		// notify it of new data.
		if (adapter == null) {
			adapter = new MyOrderHavePayAdapter();
			lv_order_havepay.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public CharSequence getTitle() {
		return "待发货";
	}
	@Override
	public String initMessage() {
		return null;
	}
	@Override
	public void function() {
	}
	private class MyOrderHavePayAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Row count is the size of orderBean's order list at each refresh.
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
		
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated and looked up only for a new row; a recycled row brings its
			// cached holder through setTag/getTag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.item_dingdan, null);
				holder = new ViewHolder();
				holder.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
				holder.tv_order_state=(TextView) convertView.findViewById(R.id.tv_order_state);
				holder.ll_order_detail=(LinearLayout) convertView.findViewById(R.id.ll_order_detail);
				//listview嵌套
				holder.lv_order_dingdan=(ListView) convertView.findViewById(R.id.lv_order_dingdan);
				holder.tv_order_goods1=(TextView) convertView.findViewById(R.id.tv_order_goods1);
				holder.tv_order_goodpay2=(TextView) convertView.findViewById(R.id.tv_order_goodpay2);
				holder.tv_order_goodyunfei=(TextView) convertView.findViewById(R.id.tv_order_goodyunfei);
				holder.btn_order_kuang=(Button) convertView.findViewById(R.id.btn_order_kuang);
				holder.btn_order_shikuang=(Button) convertView.findViewById(R.id.btn_order_shikuang);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_order_time.setText(orderBean.getOrder_list().get(position).getAddTime());
			holder.tv_order_state.setText("待发货");
			//设置item中listView的适配器
			MyOrderItemAdapter itemAdapter=new MyOrderItemAdapter(position);
			holder.lv_order_dingdan.setAdapter(itemAdapter);
			
			//listview高度适配器
			setListViewHeightBasedOnChildren(holder.lv_order_dingdan);
			
			// Appending "" turns the count into a String; passing a bare int to setText would be
			// read as a resource id.
			holder.tv_order_goods1.setText(orderBean.getOrder_list().get(position).getCounts()+"");
			holder.tv_order_goodpay2.setText(orderBean.getOrder_list().get(position).getTotal_price()+" ");
			holder.tv_order_goodyunfei.setText("含运费￥"+orderBean.getOrder_list().get(position).getShip_price());
			// Both buttons are hidden on every bind, not only on inflation, so recycled rows all
			// end up in the same state.
			holder.btn_order_kuang.setVisibility(Button.GONE);
			holder.btn_order_shikuang.setVisibility(Button.GONE);
			return convertView;
		}
	}
	class ViewHolder{
		TextView tv_order_state;
		TextView tv_order_time;
		TextView tv_order_goods;
		TextView tv_order_goodname;
		ImageView iv_order_pic;
		//listview嵌套
		ListView lv_order_dingdan;
		TextView tv_order_goods1;
		TextView tv_order_goodpay2;
		TextView tv_order_goodyunfei;
		Button btn_order_kuang;
		Button btn_order_shikuang;
		TextView tv_order_pay;
		LinearLayout ll_order_detail;
	}
	@Override
	public void orderDetail(LinearLayout ll_order_detail, final String string, final int position1, final int position) {
		ll_order_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyApp.getContext(),OrderDetailActivity.class);
				intent.putExtra("id", string);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
	}
}
