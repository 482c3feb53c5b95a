package org.fuwu;

import java.util.ArrayList;
import java.util.List;

import org.jalmevex.voice.ServiceproductActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.bean.Shouyebean;
import com.example.http.URL;
import com.example.ouping.OupinguojiActivity;
import com.example.ouping.R;
import com.example.ouping.WulianwangzhongxinActivity;

/**
 * 服务（第五个标签）：商家分类，点进该分类的商家列表；搜索进入商家搜索。
 */
public class ServiceActivity extends Activity {
	private GridView personservice;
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
		OupinguojiActivity.getClassList(this, URL.Seller_index_class, personservice, classlist);
	}
}
