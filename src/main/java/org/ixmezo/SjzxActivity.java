/*
 * Fills a grid with six fixed entries through Dateadapter and a list with three fixed entries
 * through Personadapter. Each entry pairs a text with a drawable by array index. initView creates
 * the backing lists and finds both views, and the two fill methods then populate them. The grid's
 * click listener takes no action for any position.
 */
package org.ixmezo;

import android.app.Activity;
import android.content.Context;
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

import com.example.ouping.R;

import java.util.ArrayList;
import java.util.List;

import org.talrovo.Picture;
import org.talrovo.Product;
import org.jalmevex.dateadapter.Dateadapter;
import org.jalmevex.dateadapter.Personadapter;

public class SjzxActivity extends Activity {
    private Context context;
    private ImageView iv_message;
    private ImageView iv_zone_search;
    private TextView iv_zone_txt;
    private GridView gridView;
    private List<Picture> gridlist;
    private List<Product> productbielist;
    private ListView bielistview;
    private int flag;
    private ViewPager viewPager;
    private List<View> viewpagerlist;
    private LinearLayout layout;
    private int currentID;
    private ImageView[] imagev;
    private int leng;
    private int count;
    private GridView gridViewchoice;
    private List<Picture> listperson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sjzx);
        context=this;
        // The order matters: initView creates gridlist and listperson and finds both views that
        // the two fill methods use.
        initView();
        inintgrideDate();
        inintlistDate();
    }
    public void initView() {
        gridView=(GridView)findViewById(R.id.gridviewperson);
        gridlist=new ArrayList<Picture>();
        // Passed to Dateadapter as its third argument; what the value 1 selects is decided inside
        // that adapter.
        flag=1;
        bielistview=(ListView)findViewById(R.id.listviewperson);
        listperson=new ArrayList<Picture>();
    }
    /**
     * Matches picname by index. The grid loop runs over picname.length, so this array needs at
     * least six entries.
     */
    private int imagegrid[] = { R.drawable.sjzxonee, R.drawable.sjzxtwoo,R.drawable.sjzxthreee, R.drawable.sjzxfourr, R.drawable.sjzxfivee,  R.drawable.sjzxsix };
    private String picname[] = {"\ufffd\u03f4\ufffd\ufffd\u00b2\ufffd\u01b7",
            "\ufffd\ufffd\u01b7\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
            "\ufffd\ufffd\ufffd\u05b9\ufffd\ufffd\ufffd",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05a4",
            "\ufffd\u04b5\u0136\ufffd\u03ac\ufffd\ufffd"};


    public void inintgrideDate()
    {
        // Six passes, one for each name; entry i pairs picname[i] with imagegrid[i].
        for (int i = 0; i <picname.length; i++) {
            Picture picture=new Picture(picname[i],imagegrid[i]);
            gridlist.add(picture);
        }
        // The adapter is set after the list is filled, so the grid shows all six entries from the
        // start.
        gridView.setAdapter(new Dateadapter(context,gridlist,flag));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only position 0 has a case, and it only breaks, so a tap on any cell does
                // nothing.
                switch (i){
                    case 0:
                        break;
                }

            }
        });
    }



    /**
     * Matches imagelist by index. inintlistDate loops over imagelist.length, so this array needs
     * at least three entries.
     */
    private String piclistname[] = {"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ue8fa\ufffd\ufffd29543",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\u05bd\ufffd\ue8fa\ufffd\ufffd5000",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ue8fa\ufffd\ufffd5369"};
    private int imagelist[] = { R.drawable.athreeten, R.drawable.asaveteen, R.drawable.aeightteen };

    public void inintlistDate()
    {
            // Runs three times; each pass adds one entry that pairs piclistname[i] with
            // imagelist[i].
            for (int i = 0; i < imagelist.length; i++) {
           Picture person = new Picture(piclistname[i], imagelist[i]);
            listperson.add(person);
        }
        // listperson was created in initView, so this method has to run after it.
        bielistview.setAdapter(new Personadapter(context, listperson));

    }


}
