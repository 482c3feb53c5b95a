/*
 * Dialog-style screen that picks province, city and area from server data and returns them with a
 * detail address, phone and name. onCreate only requests provinces, and the views and spinners are
 * bound in initView once that reply succeeds. Choosing a province requests its cities by id, and
 * choosing a city requests its areas. Each reply fills a name array and an id array whose indexes
 * match the spinner positions. showChoose joins the choices into one comma-separated string and
 * returns it under result code SELECT_CITY.
 */
package com.example.select_provice_demo;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.bean.CityBean;
import com.example.http.NetUtil;
import com.example.ouping.R;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SortUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class SelectCitiesDialogActivity extends Activity {
	/**
	 * Passed to setResult as the result code.
	 */
	public static final int SELECT_CITY = 1002;
	private Spinner mSpProvince, mSpCity, mSpArea;
	private EditText mEtDetailAddre;

	private ArrayAdapter<String> mProvinceAdapter, mCityAdapter, mAreaAdapter;
	private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();

	private String mCurrentProviceName, mCurrentAreaName = "", mAddress;
	private JSONObject mJsonObj;
	/**
	 * The name arrays run parallel to the id arrays, so index i in each describes the same place.
	 */
	private String[] mProvinceDatas, mCityDatas, mAreaDatas, mAddressList;
	private Boolean isFirstLord = true, ifSetFirstAddress = true;
	private Context context;
	private EditText et_detailAddretelpo;
	private EditText et_detailAddname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_select_citys_dialog);
		context = this;
		initProvince();
	}
	/**
	 * mCityIds[i] is the server id of the city at position i of the city spinner, and mAreaIds
	 * works the same way for areas.
	 */
	private int[] mCityIds;
	private int[] mAreaIds;

	private void initView() {
		mEtDetailAddre = (EditText) findViewById(R.id.et_detailAddre);
		mSpProvince = (Spinner) findViewById(R.id.spProvince);
		mSpCity = (Spinner) findViewById(R.id.spCity);
		mSpArea = (Spinner) findViewById(R.id.spArea);
		et_detailAddretelpo = (EditText) findViewById(R.id.et_detailAddretelpo);
		et_detailAddname = (EditText) findViewById(R.id.et_detailAddname);
		
		// An address such as "P C A" is split on spaces, and only its first token is used, to
		// preselect the province.
		mAddress = getIntent().getStringExtra("address");
		if (mAddress != null && !mAddress.equals("")) {
			mAddressList = mAddress.split(" ");
		}
		mProvinceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		int selectPro = 0;
		for (int i = 0; i < mProvinceDatas.length; i++) {
			// If mProvinceDatas[2] equals "P", selectPro becomes 2. When nothing matches it stays
			// 0, and when several match the last one wins.
			if (mAddress != null && !mAddress.equals("") && mAddressList.length > 0
					&& mAddressList[0].equals(mProvinceDatas[i])) {
				selectPro = i;
			}
			mProvinceAdapter.add(mProvinceDatas[i]);
		}
		mProvinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpProvince.setAdapter(mProvinceAdapter);
		// The listeners attached below still get the initial selection when the spinner lays out,
		// and that selection starts the first city request.
		mSpProvince.setSelection(selectPro);

		// The city and area adapters start empty and are set on their spinners only when replies
		// arrive.
		mCityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		mCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mAreaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		mAreaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setupViewsListener();
	}

	private void setupViewsListener() {
		mSpProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mProvinceIds, so the province names and ids must stay in
				// the same order.
				mCurrentProviceName = parent.getSelectedItem() + "";
				updateCities(mCurrentProviceName,position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mSpCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mCurrentProviceName = parent.getSelectedItem() + "";
				// The city name goes in as the key for the area map, and the position picks the
				// city id.
				updateAreas(mCurrentProviceName,position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mSpArea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mCurrentAreaName = parent.getSelectedItem() + "";
				// Keeps the server id of the chosen area for showChoose.
				mCurrentAreaId = mAreaIds[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void updateCities(String pname,int numb) {
		initCity(pname,""+mProvinceIds[numb]);
		// The request is asynchronous, so the clear runs before the reply and ProcessCityJson
		// refills the emptied adapter.
		mCityAdapter.clear();
	}
	
	private void updateAreas(String cname,int pos) {
		initArea(cname,""+mCityIds[pos]);
		mAreaAdapter.clear();
	}

	/**
	 * Both phone and name must be non-empty after trimming, or a toast asks for complete input.
	 * Province P, city C, area A, detail "Room 1", area id 42, phone 123 and name N give "P C A
	 * ,Room 1,42,123,N". With no area selected the area part is empty.
	 */
	public void showChoose(View view) {
		String phone = et_detailAddretelpo.getText().toString().trim();
		String name = et_detailAddname.getText().toString().trim();
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
			Intent intent = new Intent();
			mCurrentAreaName=mSpArea.getSelectedItem()==null?"":mSpArea.getSelectedItem().toString()+" ";
			intent.putExtra("address",
					mSpProvince.getSelectedItem() + " " + mSpCity.getSelectedItem() + " "
					+ mCurrentAreaName+","
							+ mEtDetailAddre.getText().toString()+","
							+String.valueOf(mCurrentAreaId)
							+","+phone+","+name);
			setResult(SELECT_CITY, intent);
			finish();
		} else {
			Toast.makeText(context, "请填写完整信息", Toast.LENGTH_LONG).show();
		}

	}
	private int[] mProvinceIds;
	private void initProvince() {
		Map<String, String> map = new HashMap<String, String>();
		// Provinces are level 0 under parent "cn", cities level 1 under a province id and areas
		// level 2 under a city id, all from address_Area.htm.
		map.put("parent_id",  "cn");
		map.put("level", "0");
		String sortMap = SortUtils.sortMap(map);
		
		try {
			String sortMap2 = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "address_Area.htm", sortMap2, new Callback<String>() {
				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(String resp, int id) {
					Log.i("tagcisity",resp);
					ProcessJson(resp);
				}

				@Override
				public String parseNetworkResponse(Response response, int id) throws Exception {
					byte[] bytes = response.body().bytes();
					String body = new String(bytes);
					return body;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only a "000000" reply builds the province arrays and calls initView, so after any other
	 * reply the screen stays unbound.
	 */
	private void ProcessJson(String resp) {
		CityBean bean = JsonUtil.json2Bean(resp, CityBean.class);
		String repCode = bean.getRepCode();
		if (repCode != null && repCode.equals("000000")) {
			mProvinceDatas=new String[bean.getAreaList().size()];
			mProvinceIds=new int[bean.getAreaList().size()];
			for(int i=0;i<bean.getAreaList().size();i++){
				String p_name = bean.getAreaList().get(i).getAreaName();
				int id = bean.getAreaList().get(i).getId();
				mProvinceIds[i]=id;
				mProvinceDatas[i]=p_name;
			}
			initView();
		}
	}
	
	private void initCity(final String pname,final String id) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("parent_id",  id);
		map.put("level", "1");
		String sortMap = SortUtils.sortMap(map);
		
		try {
			String sortMap2 = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "address_Area.htm", sortMap2, new Callback<String>() {
				@Override
				public void onError(Call call, Exception e, int requestId) {
				}

				@Override
				public void onResponse(String resp, int requestId) {
					Log.i("tagcisity",resp);
					ProcessCityJson(pname,resp);
				}

				@Override
				public String parseNetworkResponse(Response response, int requestId) throws Exception {
					byte[] bytes = response.body().bytes();
					String body = new String(bytes);
					return body;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * setAdapter on the city spinner resets its selection, which starts the area request for the
	 * first city.
	 */
	private void ProcessCityJson(String pname,String resp) {
		CityBean bean = JsonUtil.json2Bean(resp, CityBean.class);
		String repCode = bean.getRepCode();
		if (repCode != null && repCode.equals("000000")) {
			mCityDatas=new String[bean.getAreaList().size()];
			mCityIds=new int[bean.getAreaList().size()];
			for(int i=0;i<bean.getAreaList().size();i++){
				String p_name = bean.getAreaList().get(i).getAreaName();
				int id = bean.getAreaList().get(i).getId();
				mCityIds[i]=id;
				mCityDatas[i]=p_name;
				mCitisDatasMap.put(pname, mCityDatas);
				mCityAdapter.add(mCityDatas[i]);
			}
			mSpCity.setAdapter(mCityAdapter);
		}
	}
	
	private void initArea(final String cname,final String cityId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("parent_id", cityId);
		map.put("level", "2");
		String sortMap = SortUtils.sortMap(map);
		
		try {
			String sortMap2 = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "address_Area.htm", sortMap2, new Callback<String>() {
				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(String resp, int id) {
					Log.i("tagcisity",resp);
					ProcessAreaJson(cname,resp);
				}

				@Override
				public String parseNetworkResponse(Response response, int id) throws Exception {
					byte[] bytes = response.body().bytes();
					String body = new String(bytes);
					return body;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private int mCurrentAreaId;
	/**
	 * The first area id is taken as the default so showChoose has an id before the user picks one.
	 * An empty list keeps the previous id, or 0 if no id was ever set.
	 */
	private void ProcessAreaJson(String cname,String resp) {
		CityBean bean = JsonUtil.json2Bean(resp, CityBean.class);
		String repCode = bean.getRepCode();
		if (repCode != null && repCode.equals("000000")) {
			mAreaDatas=new String[bean.getAreaList().size()];
			mAreaIds=new int[bean.getAreaList().size()];
			for(int i=0;i<bean.getAreaList().size();i++){
				String p_name = bean.getAreaList().get(i).getAreaName();
				int id = bean.getAreaList().get(i).getId();
				mAreaIds[i]=id;
				mAreaDatas[i]=p_name;
				mAreaDatasMap.put(cname, mAreaDatas);
				mAreaAdapter.add(mAreaDatas[i]);
			}
			//默认选择的值id
			if (mAreaIds.length > 0) {
				mCurrentAreaId=mAreaIds[0];
			}
			mSpArea.setAdapter(mAreaAdapter);
		}
	}
}
