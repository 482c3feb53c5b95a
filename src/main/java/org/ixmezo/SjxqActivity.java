/*
 * Shows a list of three fixed entries, each pairing a text from piclistname with a drawable from
 * imagelist, through Personadapter.
 */
package org.ixmezo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ouping.R;

import java.util.ArrayList;
import java.util.List;

import org.talrovo.Picture;
import org.jalmevex.dateadapter.Personadapter;

public class SjxqActivity extends Activity {
    private Context context;
    private ImageView iv_message;
    private ImageView iv_zone_search;
    private TextView iv_zone_txt;
    /**
     * Created in initView and filled once by inintlistDate; the adapter receives this same list.
     */
    private List<Picture> productbielist;
    private List<View> viewpagerlist;
    private ListView bielistview;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sjxq);
        context=this;
        // initView must run first, because it creates productbielist and finds the ListView used
        // by inintlistDate.
        initView();
        inintlistDate();
    }
    //初始化
    public void initView() {
        bielistview=(ListView)findViewById(R.id.pjlist);
        productbielist=new ArrayList<Picture>();
    }
    /**
     * Matches imagelist by index. The loop runs over imagelist.length, so this array needs at
     * least that many entries.
     */
    private String piclistname[] = {"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ue8fa\ufffd\ufffd29543",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\u05bd\ufffd\ue8fa\ufffd\ufffd5000",
            "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ue8fa\ufffd\ufffd5369"};
    private int imagelist[] = { R.drawable.athreeten, R.drawable.asaveteen, R.drawable.aeightteen };

    public void inintlistDate()
    {
        // Three passes, one for each drawable; entry i pairs piclistname[i] with imagelist[i].
        for (int i = 0; i < imagelist.length; i++) {
            Picture picture=new Picture(piclistname[i],imagelist[i]);
            productbielist.add(picture);
        }
        // The adapter is set only after all entries are added.
        bielistview.setAdapter(new Personadapter(context, productbielist));
    }


}
