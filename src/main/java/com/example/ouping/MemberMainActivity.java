/*
 * Binds a membership number to the logged-in user and offers a tap-to-dial support number. On
 * submit the two input fields are trimmed, placed with the stored user name into a map, sorted,
 * encrypted and sent to add_vip_number.htm. The reply's code decides whether a success or failure
 * toast is shown. Tapping the phone label opens the dialer with the label's text.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.http.NetUtil;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 绑定会员
 */

public class MemberMainActivity extends Activity{
    private Button btn_bind_submit;
    private ImageView iv_bangding_back;
    private TextView tv_title;
    private TextView tv_member_call_phone;
    /**
     * Read once in onCreate from the "username" preference; it may be null if none is stored.
     */
    private String userName;
    private EditText ed_member_name;
    private EditText ed_member_phone;
    private Button button_apply_cash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_main);
        userName = SharedPreferencesUtil.getString(getApplicationContext(),
                "username",null);
        // Views must be bound before setListener attaches handlers to them.
        initView();
        setListener();

    }

    private void initView() {
        btn_bind_submit = (Button) findViewById(R.id.btn_bind_submit);
        ed_member_name = (EditText) findViewById(R.id.ed_member_name);
        ed_member_phone = (EditText) findViewById(R.id.ed_member_phone);
        tv_member_call_phone = (TextView) findViewById(R.id.tv_member_call_phone);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The back arrow uses the shared R.id.iv_return id from the title bar layout.
        iv_bangding_back = (ImageView) findViewById(R.id.iv_return);
        tv_title.setText("绑定会员");
    }




    private void setListener() {
        btn_bind_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are only trimmed, so empty fields are sent as empty strings; there is no
                // check on the client side.
                String name = ed_member_name.getText().toString().trim();
                String phone = ed_member_phone.getText().toString().trim();
                // The phone field's text goes out under the key "password" and the name field's
                // text under "vip_number", next to the user name.
                Map<String,String> map  = new HashMap<String,String>();
                map.put("userName",userName);
                map.put("password",phone);
                map.put("vip_number",name);
                // If sorting or encryption throws, only the stack trace is printed; no request is
                // sent and no toast appears.
                String senMessage = SortUtils.sortMap(map);
                try {
                    senMessage = DES3Util.encode(senMessage, "PLACEHOLDER_DES3_KEY_24B");
                    NetUtil.getDate(URL.Url + "add_vip_number.htm", senMessage, new Callback<String>() {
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
                            // Only a completed response reaches this point, and its text is
                            // decoded here.
                            proccessJson(json);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iv_bangding_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_member_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number dialled is whatever text the label currently shows.
                String number = tv_member_call_phone.getText().toString().trim();
                call(Intent.ACTION_DIAL,number);
            }
        });
    }

    /**
     * 解析json
     * @param json
     */
    private void proccessJson(String json) {
        EditInfoBean editInfoBean  = JsonUtil.json2Bean(json,EditInfoBean.class);
        String repCode  = editInfoBean.getRepCode();
        // Only the code "000000" counts as success; a null or any other code shows the failure
        // toast.
        if(repCode != null && repCode.equals("000000")){
            ToastUtils.showShortToast(getApplicationContext(),"绑定成功");
        }else{
            ToastUtils.showShortToast(getApplicationContext(),"绑定失败");
        }
    }

    /**
     * Refuses blank input with a toast; otherwise it builds a "tel:" URI from the trimmed number,
     * so " 4001 " becomes "tel:4001". With ACTION_DIAL the dialer opens with the number filled in
     * and the user places the call.
     */
    private void call(String action ,String number){
        if(number != null && number.trim().length()>0){
            Intent intent = new Intent(action, Uri.parse("tel:" + number.trim()));
            startActivity(intent);
        }else{
            ToastUtils.showShortToast(getApplicationContext(),"电话号码不能为空");

        }
    }

}
