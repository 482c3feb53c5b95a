package org.fuwu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jalmevex.dateadapter.ShouyefDateadapter;
import org.jalmevex.voice.ServiceproductActivity;
import org.talrovo.Picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.bean.Shouyebean;
import com.example.http.NetUtil;
import com.example.http.URL;
import com.example.ouping.R;
import com.example.ouping.WulianwangzhongxinActivity;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SortUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 服务（第五个标签）：商家分类，点进该分类的商家列表；搜索进入商家搜索。
 */
public class ServiceActivity extends Activity {
	private GridView personservice;
	private int[] imagegrid = { R.drawable.index_iconone, R.drawable.sasatwo,
			R.drawable.sasathree, R.drawable.index_iconfour,
			R.drawable.index_iconfive, R.drawable.index_iconsix,
			R.drawable.index_iconsave, R.drawable.index_iconeight };
	private List<Shouyebean.Goodsbean> classlist = new ArrayList<Shouyebean.Goodsbean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service);
		personservice = (GridView) findViewById(R.id.personservice);
		personservice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ServiceActivity.this, WulianwangzhongxinActivity.class);
				intent.putExtra("prent_id", classlist.get(position).getId());
				intent.putExtra("className", classlist.get(position).getClassName());
				startActivity(intent);
			}
		});
		findViewById(R.id.imageView_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ServiceActivity.this, ServiceproductActivity.class));
			}
		});
		getClassList();
	}

	/**
	 * 商家分类
	 */
	private void getClassList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("prent_id", "0");
		try {
			String s = DES3Util.encode(SortUtils.sortMap(map), "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Seller_index_class, s, new Callback<String>() {
				@Override
				public String parseNetworkResponse(Response response, int id) throws Exception {
					return new String(response.body().bytes());
				}

				@Override
				public void onError(Call call, Exception e, int id) {
				}

				@Override
				public void onResponse(String response, int id) {
					Shouyebean bean = JsonUtil.json2Bean(response, Shouyebean.class);
					if ("000000".equals(bean.getRepCode())) {
						classlist.clear();
						classlist.addAll(bean.getList());
						List<Picture> pictures = new ArrayList<Picture>();
						for (int i = 0; i < classlist.size(); i++) {
							pictures.add(new Picture(classlist.get(i).getClassName(), imagegrid[i % imagegrid.length]));
						}
						personservice.setAdapter(new ShouyefDateadapter(ServiceActivity.this, pictures, 1));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
