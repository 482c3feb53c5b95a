/*
 * Lists the user's favourite goods and lets each one be removed. The first list arrives as JSON in
 * the Intent extra "json" and is parsed in initView; initData then attaches the adapter. A row's
 * cancel button sends that item's id to my_favorite_del.htm. If that call succeeds, reCol fetches
 * my_favorite.htm again, reparses it into goods_list and refreshes the adapter. Response codes and
 * messages are passed between the callbacks through shared fields.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.MyCollectBean;
import com.example.http.NetUtil;
import com.example.utils.BitmapHelp;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的收藏
 */

public class MyCollectRecordActivity extends Activity {
    private ImageView iv_return;
    private TextView tv_title;
    private ListView lv_collection;
    private String userName;
    private MyCollectionAdapter adapter;
    /**
     * Raw JSON of the first favourites list, handed over by the calling screen.
     */
    private String json;
    /**
     * Replaced as a whole on every list parse. The adapter reads this field directly, so
     * notifyDataSetChanged picks up the new list.
     */
    private List<MyCollectBean.GoodsListBean> goods_list;
    /**
     * repCode and result are written by proccessJson from the delete reply and read in the delete
     * callback right after.
     */
    private String repCode;
    private String result;
    /**
     * Code of the latest favourites-list reply, written by processJsonCollect and checked in
     * reCol.
     */
    private String repCodeColle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_record);
        userName = SharedPreferencesUtil.getString(getApplicationContext(),"username",null);
        // The Intent must carry extras with a "json" entry.
        json = (String) getIntent().getExtras().get("json");
        initView();
        // Must follow initView, which parses goods_list; the adapter counts that list as soon as
        // it is attached.
        initData();
    }

    /**
     * Creates and attaches the adapter on the first call; later calls, from reCol, only refresh
     * it.
     */
    private void initData() {
        if (adapter == null){
            adapter = new MyCollectionAdapter();
            lv_collection.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }



    private void initView() {
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的收藏");
        lv_collection = (ListView) findViewById(R.id.lv_collection);
        processJsonCollect(json);
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Assigns both fields whatever the reply code is, so goods_list is replaced even when the code
     * is not "000000".
     */
    private void processJsonCollect(String json) {
        MyCollectBean myCollectBean = JsonUtil.json2Bean(json,MyCollectBean.class);
        repCodeColle = myCollectBean.getRepCode();
        goods_list = myCollectBean.getGoods_list();
    }

    private class MyCollectionAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // The row count follows the current goods_list.
            return goods_list.size();
        }

        @Override
        public Object getItem(int position) {
            return goods_list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches row views only when no recycled view is given; otherwise the
            // holder is taken from the tag.
            if (convertView == null){
                convertView = View.inflate(getApplicationContext(),R.layout.mycollection_item,null);
                holder = new ViewHolder();
                holder.iv_collectionitem_pic = (ImageView) convertView.findViewById(R.id.iv_collectionitem_pic);
                holder.tv_collect_name = (TextView) convertView.findViewById(R.id.tv_collect_name);
                holder.tv_collect_sales = (TextView) convertView.findViewById(R.id.tv_collect_sales);
                holder.iv_collectionitem_info = (TextView) convertView.findViewById(R.id.iv_collectionitem_info);
                holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                holder.textView1223311 = (TextView) convertView.findViewById(R.id.textView1223311);
                holder.btn_cancel_collect = (Button) convertView.findViewById(R.id.btn_cancel_collect);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BitmapHelp.getBitmapUtils(getApplicationContext()).display(holder.iv_collectionitem_pic,goods_list.get(position).getPhoto());
            holder.tv_collect_name.setText(goods_list.get(position).getStoreName());
            // Sales and price are shown with fixed prefixes, for example a price of 12.5 shows as
            // "￥ 12.5".
            holder.tv_collect_sales.setText("销量：  " + goods_list.get(position).getGoods_salenum());
            holder.iv_collectionitem_info.setText(goods_list.get(position).getGoodsName());
            holder.tv_price.setText("￥ " +goods_list.get(position).getPrice());

            // Rebound on every bind so that a recycled row removes the item now at its position.
            holder.btn_cancel_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCollect(goods_list.get(position).getId());
                }
            });
            return convertView;
        }

    }



    /**
     * The item id is sent as its decimal string, for example 42 becomes "42". Encryption or
     * request failures are only printed.
     */
    private void cancelCollect(int id) {
        Map<String,String> map = new HashMap<String,String>();
        map.put("id",id+"");
        String senMessage = SortUtils.sortMap(map);
        try {
            senMessage = DES3Util.encode(senMessage,"PLACEHOLDER_DES3_KEY_24B");
            NetUtil.getDate(URL.Url + "my_favorite_del.htm", senMessage, new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    byte[] bytes = response.body().bytes();
                    String jsonStr = new String(bytes);
                    return jsonStr;
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String json, int id) {
                    // Must run first, because it sets repCode and result, which the check below
                    // reads.
                    proccessJson(json);
                    // On success the server message is shown and the list is fetched again; on
                    // failure only the message is shown and the list is left as is.
                    if (repCode != null && repCode.equals("000000")){
                        ToastUtils.showShortToast(getApplicationContext(),result);
                        //重新请求网络，刷新列表
                        reCol();
                    }else {
                        ToastUtils.showShortToast(getApplicationContext(),result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void proccessJson(String json) {
        EditInfoBean editInfoBean = JsonUtil.json2Bean(json,EditInfoBean.class);
        repCode = editInfoBean.getRepCode();
        result = editInfoBean.getResult();
    }

    /**
     * Fetches the whole favourites list again for the stored user name instead of removing the one
     * row locally.
     */
    private void reCol() {
       Map<String,String> map = new HashMap<String,String>();
        map.put("userName",userName);
        String senMessage = SortUtils.sortMap(map);
        try {
            senMessage = DES3Util.encode(senMessage, "PLACEHOLDER_DES3_KEY_24B");
            NetUtil.getDate(URL.Url + "my_favorite.htm", senMessage, new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    byte[] bytes = response.body().bytes();
                    String jsonStr = new String(bytes);
                    return jsonStr;
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String json, int id) {
                    processJsonCollect(json);
                    // The adapter is refreshed only on success, although processJsonCollect has
                    // already replaced goods_list by this point.
                    if (repCodeColle != null && repCodeColle.equals("000000")){
                        //刷新列表
                        initData();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Caches one row's child views so that a recycled row can be filled without looking them up
     * again.
     */
    class ViewHolder{
        ImageView iv_collectionitem_pic;
        TextView tv_collect_name;
        TextView tv_collect_sales;
        TextView iv_collectionitem_info;
        TextView tv_price;
        TextView textView1223311;
        Button btn_cancel_collect;
    }
}
