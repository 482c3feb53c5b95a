/*
 * Lists the logged-in user's cash withdrawal records. onCreate reads the saved user name, and
 * initView binds the views and then calls getInfo to encrypt the request and fetch the records.
 * The response callback runs processJson, which fills the shared list field, and then getData,
 * which attaches or refreshes MyCashAdapter. The adapter reads that field when it draws, so
 * processJson must run first.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.MyCashBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CashRecordActivity extends Activity{
	private String userName;
	private ImageView iv_return;
	private TextView tv_title;
	//我的提现listView
	private ListView lv_mycash;
	/**
	 * Written only by processJson, which puts a new, non-null list here on each response; read by
	 * the adapter.
	 */
	private List<MyCashBean.ListBean> list;
	private MyCashAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_cash_record);
		//获取存在SharePreference中的用户名
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		initView();
	}
	private void initView() {
		//返回
		iv_return = (ImageView)findViewById(R.id.iv_return);
		tv_title  = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("提现清单");
		//我的提现listView
		lv_mycash = (ListView)findViewById(R.id.lv_mycash);
		iv_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getInfo();
	}
	private void getInfo(){
		HashMap<String,String> map = new HashMap<>();
		map.put("userName", userName);
		String sign = SortUtils.sortMap(map);
		try {
			String key = "PLACEHOLDER_DES3_KEY_24B";
			// If encryption throws, the catch below only prints the trace, so no request is sent
			// and the list stays blank.
			String encode = DES3Util.encode(sign, key);
			String url = URL.Url + "buyer_cash_list.htm";
			NetUtil.getDate(url, encode, new Callback<String>(){
				@Override
				public String parseNetworkResponse(Response response, int arg1) throws Exception {
					byte[] b = response.body().bytes();
					String result = new String(b);
					return result;
				}
				@Override
				public void onError(Call arg0, Exception arg1, int arg2) {

				}
				@Override
				public void onResponse(String response, int arg1) {
					//处理Json
					processJson(response);
					//设置适配器
					getData();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	private void processJson(String json) {
		MyCashBean myCashBean = JsonUtil.json2Bean(json, MyCashBean.class);
		String repCode = myCashBean.getRepCode();
		list = myCashBean.getList();
		// A missing list becomes an empty one, so getCount returns 0 instead of throwing.
		if(list==null){
			list = new ArrayList<MyCashBean.ListBean>();
		}
		// A null or different repCode shows the network-error toast but keeps whatever list
		// arrived; for example, a failing code that comes with 3 items still shows 3 rows.
		if(repCode!=null&&repCode.equals("000000")){
			if(list.size()<=0){
				ToastUtils.showShortToast(getApplicationContext(), "暂无数据");
			}
		}else{
			ToastUtils.showShortToast(getApplicationContext(), "网络异常");
		}
	}
	private void getData() {
		// The first response creates the adapter and later ones only notify it. This works because
		// the adapter reads the list field afresh instead of holding the old list.
		if(adapter==null){
			adapter = new MyCashAdapter();
			lv_mycash.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	public class MyCashAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no recycled view is given. The holder is stored as the
			// tag so that recycled rows skip the findViewById calls.
			ViewHolder h = null;
			if(convertView==null){
				convertView = View.inflate(getApplicationContext(), R.layout.item_cash_record, null);
				h = new ViewHolder();
				h.tv_cash_time = (TextView)convertView.findViewById(R.id.tv_cash_time);
				h.tv_cash_pay = (TextView)convertView.findViewById(R.id.tv_cash_pay);
				h.tv_cash_result = (TextView)convertView.findViewById(R.id.tv_cash_result);
				convertView.setTag(h);
			}else{
				h = (ViewHolder)convertView.getTag();
			}
			h.tv_cash_time.setText(list.get(position).getAddTime());
			// Appending "" turns the amount into text, so the CharSequence form of setText is
			// used.
			h.tv_cash_pay.setText(list.get(position).getCash_amount()+"");
			//状态为0显示审核中，其余显示已完成
			if((list.get(position).getCash_status()+"").equals("0")){
				h.tv_cash_result.setText("审核中");
			}else{
				h.tv_cash_result.setText("已完成");
			}
			return convertView;
		}
	}
	class ViewHolder{
		TextView tv_cash_time,tv_cash_pay,tv_cash_result;
	}
	
}
