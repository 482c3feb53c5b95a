/*
 * Shows a fixed list of four entries. Each entry pairs a label with a drawable and is given the
 * same shop name, description and navigation text. The entries are handed to
 * WulianchaoshiDateadapter along with two integer arguments. Nothing is loaded from the network.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.talrovo.Picture;
import org.talrovo.Wuliandivide;
import org.jalmevex.dateadapter.WulianchaoshiDateadapter;

public class WuliansjlistActivity extends Activity {
    private ImageView iv_message, iv_zone_search;
    private TextView iv_zone_txt;
    private ListView bielistview;
    private List<Wuliandivide> listperson;
    /**
     * Parallel to piclistname. inintlistDate indexes this array by piclistname's length, so both
     * must keep the same length, four here.
     */
    private int[] imagelist = new int[]{R.drawable.athreeten, R.drawable.asaveteen,
            R.drawable.aeightteen, R.drawable.anineteen, };
    private String[] piclistname = new String[]{"我的三级返利", "养老返利", "购买会员等级", "绑定会员"};
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wuliansjlist);
        context = this;
        initView();
        inintlistDate();
    }

    public void initView() {
    
    
        bielistview = (ListView) findViewById(R.id.listlist);
        // The list is created in initView, so onCreate must call initView before inintlistDate
        // fills it.
        listperson = new ArrayList<Wuliandivide>();
    }

    public void inintlistDate() {

        for (int i = 0; i < piclistname.length; i++) {
            Picture picture = new Picture(piclistname[i], imagelist[i]);
            Wuliandivide person = new Wuliandivide();
            person.setPicture(picture);
            person.setName("物联超市");
            person.setSaledescribe("lkklldclsdkskl");
            person.setJuli("一键导航");
            listperson.add(person);
        }
        bielistview.setAdapter(new WulianchaoshiDateadapter(context, listperson, 5, 33));
    }
}
