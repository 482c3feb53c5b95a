/*
 * Shows the signed-in user's delivery addresses in a list and lets them open the add/edit form or
 * delete an entry. onCreate reads the user name from shared preferences. initView then wires the
 * widgets and sends an encrypted request for the list. proccessJson parses the reply into the
 * shared fields addressBean, repCode and list, which the inner adapter reads directly. A
 * successful delete reruns initView, so the list is fetched again and the existing adapter
 * refreshes. Opening the form finishes this activity, and the form starts a fresh list screen when
 * it is done.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.MyAddressBean;
import com.example.bean.MyAddressBean.ListBean;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收货地址列表
 */
public class AddAddressActivity extends Activity implements
		OnClickListener {

	private Button btn_input_address;// 新增收货地址
	private ListView lv_myaddress;// 列表
	private ImageView iv_return;// 返回
	private TextView tv_title;// title
	private MyAddressBean addressBean;// 收货地址的解析json字符串
	/**
	 * Rows shown by the adapter, replaced by every parse. On success with no list in the reply it
	 * becomes an empty list, so getCount returns 0.
	 */
	private List<ListBean> list;
	/**
	 * Code from the last list parse; only "000000" counts as success.
	 */
	private String repCode;
	/**
	 * Sent as userName in each request. It is read once in onCreate with null as the default
	 * value.
	 */
	private String userName;
	/**
	 * Created on the first successful load and reused for every later refresh.
	 */
	private MyAddressAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaddress);
		this.userName = SharedPreferencesUtil.getString(getApplicationContext(),
				"username", null);
		// userName must be set before initView, because initView puts it into the request map.
		initView();
		setListener();
	}

	/**
	 * 将数据填充到控件
	 */
	private void initData() {
		// Later loads only notify, which works because the adapter reads the outer list field and
		// so sees whatever the latest parse stored.
		if (adapter == null) {
			adapter = new MyAddressAdapter();
			lv_myaddress.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化控件，通过网络请求，获取所有信息
	 */
	public void initView() {
		iv_return = (ImageView) findViewById(R.id.iv_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的收货地址");
		lv_myaddress = (ListView) findViewById(R.id.lv_myaddress);
		btn_input_address = (Button) findViewById(R.id.btn_input_address);
		iv_return.setOnClickListener(this);
		btn_input_address.setOnClickListener(this);

		// The request flow is shared with DelAddress. Parameters go into a map, SortUtils.sortMap
		// turns it into one string, DES3Util.encode encrypts that string with the fixed key, and
		// NetUtil.getDate sends it to the endpoint.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		String handle = SortUtils.sortMap(map);
		try {
			String encrypt = DES3Util.encode(handle, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "userCenter_address.htm", encrypt,
					new Callback<String>() {

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String response, int id) {
							// proccessJson replaces list even when the code is not success, but
							// the adapter is only created or refreshed on success.
							proccessJson(response);
							if (repCode != null && repCode.equals("000000")) {
								if (list != null) {
									initData();
								} else {
									list = new ArrayList<ListBean>();
									initData();
								}
							}
						}

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							// Reads the whole body and decodes it with the platform default
							// charset before onResponse gets it.
							byte[] b = response.body().bytes();
							String s = new String(b);
							return s;
						}
					});
		} catch (Exception e) {
			// Encryption or request setup failures are only logged, and the list stays as it was.
			e.printStackTrace();
		}

	}

	private void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_return:
			finish();
			break;
		case R.id.btn_input_address:
			Intent intent = new Intent(AddAddressActivity.this,
					AddNewAddressActivity.class);
			startActivity(intent);
			// Finishing here means the form must start a new list screen, whose onCreate fetches
			// the list again.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 用当前类的javabean来解析json字符串
	 * 
	 * @param json
	 */
	private void proccessJson(String json) {
		// Replaces all three shared fields from one reply; the caller's success check and the
		// adapter read them afterwards.
		addressBean = JsonUtil.json2Bean(json, MyAddressBean.class);
		repCode = addressBean.getRepCode();
		list = addressBean.getList();
	}

	/**
	 * 编辑收货地址
	 * 
	 * @param id
	 * @param bean
	 */
	private void EditAddress(int id, ListBean bean) {
		Intent intent = new Intent(AddAddressActivity.this,
				AddNewAddressActivity.class);
		// "tpye" set to "0" is the key and value the form checks to enter edit mode. "default"
		// carries the raw default_address string that presets its checkbox.
		intent.putExtra("tpye", "0");
		intent.putExtra("name", bean.getTrueName());
		intent.putExtra("phone", bean.getTelephone());
		intent.putExtra("area", bean.getArea_info());
		intent.putExtra("addressid", bean.getId());
		intent.putExtra("default", bean.getDefault_address());
		startActivity(intent);
		finish();
	}

	/**
	 * 删除这个收货地址
	 * 
	 * @param id
	 */
	private void DelAddress(int id) {
		Map<String, String> map;
		String handle;
		map = new HashMap<String, String>();
		map.put("userName", userName);
		// The int id is sent as its decimal string, e.g. 42 becomes "42".
		map.put("addressId", id + "");

		handle = SortUtils.sortMap(map);
		try {
			String encrypt = DES3Util.encode(handle, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "userCenter_del_Address.htm", encrypt,
					new Callback<String>() {
						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public void onResponse(String response, int id) {
							proccessJsonDel(response);
						}

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							byte[] b = response.body().bytes();
							String s = new String(b);
							return s;
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Success shows a toast and calls initView again, which re-finds the views and re-requests the
	 * list. That refresh goes through notifyDataSetChanged because the adapter already exists.
	 * Other codes are ignored silently.
	 */
	private void proccessJsonDel(String json) {
		EditInfoBean bean = JsonUtil.json2Bean(json, EditInfoBean.class);
		String repCode = bean.getRepCode();
		if (repCode != null && repCode.equals("000000")) {
			ToastUtils.showShortToast(getApplicationContext(),
					"删除成功");
			AddAddressActivity.this.initView();
		}
	}

	/**
	 * 收货地址的适配器
	 */
	public class MyAddressAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Reads the outer list field, which onResponse makes non-null before the adapter is
			// created.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Reads through addressBean rather than list; both come from the same parse in
			// proccessJson.
			return addressBean.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: a row is inflated and its child views are cached in a ViewHolder
			// tag only when no old view is passed in.
			if (convertView == null) {
				// 加载布局
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_address, null);
				// 初始化
				holder = new ViewHolder();
				holder.tv_additem_info = (TextView) convertView
						.findViewById(R.id.tv_additem_info);
				holder.tv_additem_phone = (TextView) convertView
						.findViewById(R.id.tv_additem_phone);
				holder.tv_additem_name = (TextView) convertView
						.findViewById(R.id.tv_additem_name);
				holder.tv_additem_edit = (TextView) convertView
						.findViewById(R.id.tv_additem_edit);
				holder.tv_additem_delect = (TextView) convertView
						.findViewById(R.id.tv_additem_delect);
				holder.iv_moren = (ImageView) convertView
						.findViewById(R.id.iv_moren);

				// 打标记存储信息
				convertView.setTag(holder);
			} else {
				// 取出标记
				holder = (ViewHolder) convertView.getTag();
			}

			// 编辑按钮
			holder.tv_additem_edit.setOnClickListener(new OnClickListener() {
				// Listeners are reassigned on every getView because a recycled row may have served
				// another position. position is final, so each click acts on the row it was bound
				// for.
				@Override
				public void onClick(View v) {
					EditAddress(list.get(position).getId(), list.get(position));
				}
			});

			// 删除按钮
			holder.tv_additem_delect.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DelAddress(list.get(position).getId());
				}
			});

			// A default_address of "0" marks the default address and gets icon_default; any other
			// value gets icon_e.
			String default_address = addressBean.getList().get(position)
					.getDefault_address();
			if (default_address.equals("0")) {
				holder.iv_moren.setBackgroundResource(R.drawable.icon_default);
			} else {
				holder.iv_moren.setBackgroundResource(R.drawable.icon_e);
			}
			// 收货人信息
			holder.tv_additem_name.setText(list.get(position).getTrueName());
			holder.tv_additem_phone.setText(list.get(position).getTelephone());
			holder.tv_additem_info.setText(list.get(position).getArea_info());
			return convertView;
		}
	}

	// 存储对象
	class ViewHolder {
		TextView tv_additem_name;// 姓名
		TextView tv_additem_phone;// 电话
		TextView tv_additem_info;// 详细地址
		TextView tv_additem_edit;// 编辑
		TextView tv_additem_delect;// 删除
		ImageView iv_moren;// 默认地址
	}
}
