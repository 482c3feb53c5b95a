/*
 * Builds a personal-center screen made of a three-cell grid and a four-row list, and each entry
 * opens another activity. onCreate runs in a fixed order. initView first finds the views and
 * creates the backing lists. inintgrideDate and inintlistDate then fill those lists from parallel
 * name and icon arrays, attach adapters and set click handlers. In both handlers the clicked
 * position selects the target activity, so each switch must follow the order of its arrays. A
 * separate image at the top opens PersonalInfo.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.fenrator.PersonalInfo;
import org.alrolor.MymanayActivity;
import org.talrovo.Picture;
import org.talrovo.Product;
import org.jalmevex.dateadapter.Dateadapter;
import org.jalmevex.dateadapter.Personadapter;

public class PersonzhongxinActivity extends  Activity implements View.OnClickListener{
	/**
	 * Parallel to picname: entry i of each array forms grid cell i, so reordering one array
	 * without the other mismatches labels and icons.
	 */
	private int[] imagegrid={R.drawable.afourteen,R.drawable.asixteen,R.drawable.afiveteen};
	private String[] picname={"收货地址","分类收藏","优惠券"};
	private List<Picture> gridlist;
	/**
	 * Parallel to piclistname: row i combines both entries at i, and rows 0–3 match cases 0–3 in
	 * the list click handler.
	 */
	private int[] imagelist={R.drawable.asaveteen,R.drawable.aeightteen,R.drawable.anineteen,R.drawable.athreeten};
	private String[] piclistname={"我的三级返利","养老返利","购买会员等级","绑定会员卡"};
	private List<View> viewpagerlist;
	private ViewPager viewPager;
	private ImageView[] imagev;
	private int count;
	private int leng;
	private LinearLayout layout;
	private int flag;
	private GridView gridView;
	private GridView gridViewchoice;
	private int currentID;
	private List<Picture> listperson;
	private ListView bielistview;
	private List<Product> productbielist;
	private Context context;
	private TextView iv_zone_txt;
	private ImageView iv_zone_search;
	private ImageView imgperrigth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so these two
		// calls cannot swap.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personzhongxin);
		context=PersonzhongxinActivity.this;
		// Must run before the two data methods, which dereference gridView, bielistview, gridlist
		// and listperson assigned here.
		initView();
		inintgrideDate();
		inintlistDate();
	}
	public void initView()
	{
		gridView=(GridView) findViewById(R.id.gridviewperson);
		gridlist=new ArrayList<Picture>();
		// Passed to Dateadapter when the grid adapter is built.
		flag=1;
		bielistview=(ListView) findViewById(R.id.listviewperson);
		listperson=new ArrayList<Picture>();
		imgperrigth=(ImageView) findViewById(R.id.imgperrigth);
		imgperrigth.setOnClickListener(this);
	}
	public void inintgrideDate(){
		// The loop is bounded by picname.length, so imagegrid needs at least as many entries or
		// the lookup throws ArrayIndexOutOfBoundsException.
		for (int i=0;i<picname.length;i++){
			Picture picture=new Picture(picname[i], imagegrid[i]);
			gridlist.add(picture);
		}
		gridView.setAdapter(new Dateadapter(context, gridlist, flag));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Cell 0 opens AddAddressActivity, 1 NoCollectActivity and 2 CouponActivity; any
				// other position does nothing.
				switch (position) {
				case 0:Intent intent=new Intent(PersonzhongxinActivity.this,AddAddressActivity.class);
					startActivity(intent);
					break; 
				case 1:Intent intent1=new Intent(PersonzhongxinActivity.this,NoCollectActivity.class);
					startActivity(intent1);
					break;
					case 2:Intent intent2=new Intent(PersonzhongxinActivity.this,CouponActivity.class);
						startActivity(intent2);
					break;
				default:
					break;
				}
			}
		});
	}
	public void inintlistDate(){
		// Bounded by piclistname.length, so imagelist must be at least as long.
		for (int i=0;i<piclistname.length;i++){
			Picture pic=new Picture(piclistname[i], imagelist[i]);
			listperson.add(pic);
		}
		bielistview.setAdapter(new Personadapter(context, listperson));
		bielistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// One Intent serves every case; only its target class changes, and positions above
				// 3 leave it unused.
				Intent it=new Intent();
				switch (position) {
				case 0:
					it.setClass(PersonzhongxinActivity.this,FanLiActivity.class);
					startActivity(it);
					break;
				case 1:
					it.setClass(PersonzhongxinActivity.this, MymanayActivity.class);
					startActivity(it);
					break;
                case 2:
					it.setClass(PersonzhongxinActivity.this, MemberGradeActivity.class);
					startActivity(it);
					break;
                case 3:
					it.setClass(PersonzhongxinActivity.this, MemberMainActivity.class);
					startActivity(it);
					break;
				default:
					break;
				}
			}
		});

	}
	@Override
	public void onClick(View v) {
		Intent it=new Intent();
		// Only imgperrigth registers this activity as its listener, so only its id is matched.
		switch (v.getId()) {
		case R.id.imgperrigth:
			it.setClass(this, PersonalInfo.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}
	
	
}
