/*
 * Shows the logged-in user's coupons in a list. onCreate reads the stored username, wires the back
 * and rule controls, and sends a key-sorted, DES3-encrypted parameter string to the coupon
 * endpoint. The response callback first fills couponBean, repCode and coupon_list through
 * proccessJson. Only when repCode is "000000" and a list came back does initData attach or refresh
 * MyCouponAdapter, which reads the shared coupon_list field to draw each coupon's photo and price.
 * The rule control opens CouponRuleActivity, and the back control finishes this screen.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.CouponBean;
import com.example.http.NetUtil;
import com.example.utils.BitmapHelp;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CouponActivity extends Activity implements View.OnClickListener {

	private ImageView iv_coupon_back;
	private TextView tv_coupon_title,iv_coupon_rule;
	private Button btn_coupon;
	private ListView lv_coupon;
	/**
	 * repCode holds the last response's code, and "000000" counts as success; userName is sent as
	 * the only request parameter.
	 */
	private String userName,repCode;
	private CouponBean couponBean;
	/**
	 * coupon_list is shared by the network callback and the adapter, which reads this field on
	 * every call, so replacing it and notifying the adapter is enough to show new data.
	 */
	private List<CouponBean.CouponListBean> coupon_list;
	private MyCouponAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		// Falls back to null when no "username" entry is stored, and that value goes into the
		// request map unchanged.
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		
		initView();
	}

	private void initView() {
		iv_coupon_back = (ImageView) findViewById(R.id.iv_coupon_back);
		tv_coupon_title = (TextView) findViewById(R.id.tv_coupon_title);
		tv_coupon_title.setText("我的优惠券");
		iv_coupon_rule = (TextView) findViewById(R.id.iv_coupon_rule);
		lv_coupon = (ListView) findViewById(R.id.lv_coupon);
		
		iv_coupon_back.setOnClickListener(this);
		iv_coupon_rule.setOnClickListener(this);
		
		Map<String, String> map = new HashMap<>();
		map.put("userName", userName);
		// The map is turned into one key-sorted string before encryption, so the server sees
		// parameters in a fixed order.
		String sortMap = SortUtils.sortMap(map);
		try {
			// If encoding or sending the request throws, the catch below only prints the trace,
			// and no list is shown.
			String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "coupon.htm", encode, new Callback<String>() {

				@Override
				public String parseNetworkResponse(Response response, int id) throws Exception {
					byte[] result = response.body().bytes();
					// new String(byte[]) decodes the body with the platform default charset.
					String body = new String(result);
					return body;
				}

				@Override
				public void onError(Call call, Exception e, int id) {

				}

				@Override
				public void onResponse(String response, int id) {
					// Must run before the check below, because it is what sets repCode and
					// coupon_list for this response.
					proccessJson(response);
					if(repCode != null && repCode.equals("000000")){
						if(coupon_list != null){
							initData();
						}else{
							// On success with no list, an empty list is stored, but no adapter is
							// attached in this branch.
							coupon_list = new ArrayList<>();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void proccessJson(String response) {
		// The parsed bean is used directly; getRepCode is called on it without a null check.
		couponBean = JsonUtil.json2Bean(response,CouponBean.class);
		repCode = couponBean.getRepCode();
		coupon_list = couponBean.getCoupon_list();
	}

	private void setListener() {
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login_activity1, menu);
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_coupon_back:
			finish();
			break;
		case R.id.iv_coupon_rule:
			Intent intent = new Intent(CouponActivity.this,CouponRuleActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	private void initData() {
		// The first successful response creates and attaches the adapter; later responses only
		// notify it, since it already reads coupon_list.
		if(adapter == null){
			adapter = new MyCouponAdapter();
			lv_coupon.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	private class MyCouponAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count follows the current size of coupon_list at the moment the ListView asks.
			return coupon_list.size();
		}

		@Override
		public Object getItem(int position) {
			return coupon_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is given, and caches its child views in
			// the tag so reuse skips findViewById.
			if(convertView == null){
				convertView = View.inflate(getApplicationContext(), R.layout.item_coupon, null);
				holder = new ViewHolder();
				holder.iv_item_coupon = (ImageView) convertView.findViewById(R.id.iv_item_coupon);
				holder.tv_item_coupon = (TextView) convertView.findViewById(R.id.tv_item_coupon);
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			BitmapHelp.getBitmapUtils(getApplicationContext())
					.display(holder.iv_item_coupon, coupon_list.get(position).getPhoto());
			// Price is concatenated after a fixed label, so a price of 10 shows as "优惠券 ￥10".
			holder.tv_item_coupon.setText("优惠券 ￥"+coupon_list.get(position).getPrice());
			return convertView;
		}
		
	}
	class ViewHolder{
		ImageView iv_item_coupon;
		TextView tv_item_coupon;
	}

}
