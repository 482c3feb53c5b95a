/*
 * Shows a sales list. onCreate inflates the layout, initView binds the ListView and creates an
 * empty list, and inintlistDate fills that list and attaches a SaleDateadapter. initView must run
 * first, because inintlistDate adds to that list and sets the adapter on that view.
 */
package org.calteren;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ouping.R;

import java.util.ArrayList;
import java.util.List;

import org.talrovo.Mysale;
import org.jalmevex.dateadapter.SaleDateadapter;

public class MysaleActivity extends Activity {

	private Context context;
	private ListView bielistview;
	private List<Mysale> list;
	private TextView iv_zone_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mysale);
		context=this;
		initView();
		inintlistDate();
	}

	public void initView() {
		bielistview=(ListView) findViewById(R.id.listviewperson);
		list = new ArrayList<Mysale>();
	}
	public void inintlistDate() {
		// The first item holds the column titles instead of sale data.
		Mysale mysale = new Mysale();
		mysale.setSalename("产品名称");
		mysale.setSaledate("出售时间");
		mysale.setSalemany("金额");
		mysale.setSalestate("状态");
		list.add(mysale);
		// Then 29 identical sample sales follow, so the adapter receives 30 items in all.
		for (int i = 0; i < 29; i++) {
			mysale = new Mysale();
			mysale.setSalename("82年拉菲");
			mysale.setSaledate("2016-02-01 12:25:26");
			mysale.setSalemany("1.52");
			mysale.setSalestate("已完成");
			list.add(mysale);
		}
		SaleDateadapter dateadapter = new SaleDateadapter(context, list);
		bielistview.setAdapter(dateadapter);
	}
}
