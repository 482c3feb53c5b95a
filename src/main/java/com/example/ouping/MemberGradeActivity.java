/*
 * Shows the membership grades a user can buy and lets them start a purchase or a free application
 * for one grade. onCreate reads the stored user name, and initView binds the views and sends an
 * encrypted request to buy_vip_list.htm. When the response arrives, proccessJson fills the shared
 * list field and then initData either creates the adapter or tells it the data changed. The
 * adapter reads that same field on every call, and each row's buttons open the next screen with
 * values taken from that row.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.bean.BuyMembersBean;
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
 * 会员等级
 */

public class MemberGradeActivity extends Activity {
    private ImageView iv_return;
    private TextView tv_title;
    private String userName;
    private ListView lv_buy_member;
    private MyBuyMemberAdapter adapter;
    /**
     * Stays null until a response with code "000000" arrives; the adapter reports zero rows while
     * it is null.
     */
    private List<BuyMembersBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_grade);
        // May be null when no "username" entry is stored; it is put into the request map as is, so
        // it must be read before initView sends the request.
        userName = SharedPreferencesUtil.getString(getApplicationContext(),
                "username", null);
        // initView has to run before setListener, because iv_return is only assigned there.
        initView();
        setListener();
    }

    /**
     * The first call creates and attaches the adapter, and later calls only refresh it. It runs
     * only from the network callback, so the list stays empty until a response is parsed.
     */
    private void initData() {
        if (adapter == null) {
            adapter = new MyBuyMemberAdapter();
            lv_buy_member.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    private void initView() {
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("购买会员等级");
        lv_buy_member = (ListView) findViewById(R.id.lv_buy_member);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", userName);
        // The parameter map is flattened into one string by SortUtils and then encrypted with
        // DES3Util under a fixed key. If encoding throws, the catch below only prints the trace,
        // so no request is sent and the list stays empty.
        String senMessage = SortUtils.sortMap(map);
        try {
            senMessage = DES3Util.encode(senMessage, "PLACEHOLDER_DES3_KEY_24B");
            NetUtil.getDate(URL.Url + "buy_vip_list.htm", senMessage, new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    // Reads the whole body and decodes it with the platform default charset; the
                    // returned string is what onResponse receives.
                    byte[] bytes = response.body().bytes();
                    String jsonStr = new String(bytes);
                    return jsonStr;
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String json, int id) {
                    // Parsing must come before initData so that the adapter counts the new list
                    // rather than the old one.
                    proccessJson(json);
                    initData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setListener() {
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 解析json
     *
     * @param json
     */
    private void proccessJson(String json) {
        BuyMembersBean buyMembersBean = JsonUtil.json2Bean(json, BuyMembersBean.class);
        String reCode = buyMembersBean.getRepCode();
        String result = buyMembersBean.getResult();
        // "000000" is the success code; the null check guards against a missing code. On any other
        // code the server's result text is shown, and list keeps its previous value.
        if (reCode != null && reCode.equals("000000")) {
            list = buyMembersBean.getList();
        } else {
            ToastUtils.showLongToast(getApplicationContext(), result);
        }
    }

    private class MyBuyMemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row layout is inflated only when there is no recycled view; its child views
            // are cached in a ViewHolder on the tag, so later binds skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_buy_member, null);
                holder = new ViewHolder();
                holder.iv_buymem_pic = (ImageView) convertView.findViewById(R.id.iv_buymem_pic);
                holder.tv_buymem_name = (TextView) convertView.findViewById(R.id.tv_buymem_name);
                holder.tv_buymem_price = (TextView) convertView.findViewById(R.id.tv_buymem_price);
                holder.btn_freemem = (Button) convertView.findViewById(R.id.btn_freemem);
                holder.btn_buymem_pay = (Button) convertView.findViewById(R.id.btn_buymem_pay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            BitmapHelp.getBitmapUtils(getApplicationContext()).display(holder.iv_buymem_pic, list.get(position).getImage());
            holder.tv_buymem_name.setText(list.get(position).getVip_name());
            holder.tv_buymem_price.setText(list.get(position).getPrice());
            // The free-membership button appears only on the first row, and only when that row's
            // name is exactly "会员". The else branch must set GONE explicitly: a recycled row-0
            // view reused for row 3 would otherwise keep the button visible.
            if (position == 0 && list.get(position).getVip_name().equals("会员")) {
                holder.btn_freemem.setVisibility(View.VISIBLE);
            } else {
                holder.btn_freemem.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind, so a recycled row's buttons act on the
            // current position and not the one the view was first made for.
            holder.btn_buymem_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the row's image, name, grade and grade description to the purchase
                    // screen under the keys "pic", "members", "grade" and "info".
                    Intent intent = new Intent(MemberGradeActivity.this, BuyMemberActivity1.class);
                    intent.putExtra("pic",list.get(position).getImage());
                    intent.putExtra("members",list.get(position).getVip_name());
                    intent.putExtra("grade",list.get(position).getVip_grade());
                    intent.putExtra("info",list.get(position).getVip_grade_des());
                    startActivity(intent);
                }
            });

            holder.btn_freemem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MemberGradeActivity.this, ApplyMembersActivity.class);
                    intent.putExtra("members",list.get(position).getVip_name());
                    startActivity(intent);
                }
            });



            return convertView;
        }
    }

    /**
     * Holds one row's child views so that getView can fill a recycled row without looking them up
     * again.
     */
    class ViewHolder {
        ImageView iv_buymem_pic;
        TextView tv_buymem_name;
        TextView tv_buymem_price;
        Button btn_freemem;
        TextView tv_buymem_info;
        Button btn_buymem_pay;
    }


}
