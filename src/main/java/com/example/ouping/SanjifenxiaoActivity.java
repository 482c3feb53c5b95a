package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.jalmevex.dateadapter.SanjifengxiaoDateadapter;
import org.talrovo.Mysanjifenxiao;

/**
 * 我的三级返利：下级会员表，首行为表头。
 */
public class SanjifenxiaoActivity extends Activity {

	private ListView bielistview;
	private List<Mysanjifenxiao> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sanjifenxiao);
		bielistview = (ListView) findViewById(R.id.listviewperson);
		list = new ArrayList<Mysanjifenxiao>();
		Mysanjifenxiao title = new Mysanjifenxiao();
		title.setXiajiname("下级名称");
		title.setTotalmany("消费总额");
		title.setTotalfan("返利总额");
		title.setNowjibie("当前级别");
		title.setJointade("加入时间");
		title.setMingxi("明细");
		list.add(title);
		bielistview.setAdapter(new SanjifengxiaoDateadapter(this, list));
	}
}
