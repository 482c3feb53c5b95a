/*
 * Lets the user edit one profile field, picked by the int extra "changename": 0 for the real name,
 * 3 for the password and 4 for the phone number. initView sets the title, hint and input masking
 * for that mode. Tapping the submit button runs onClick, which pairs the trimmed input with the
 * "username" value stored in SharedPreferences. It passes that map through SortUtils.sortMap and
 * DES3Util.encode and sends the result with NetUtil.getDate. The mode read in onCreate picks the
 * map key and endpoint, and a network error shows a short toast.
 */
package org.fenrator;

import com.example.http.URL;
import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.http.NetUtil;
import com.example.ouping.R;
import com.example.utils.DES3Util;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeName extends Activity implements View.OnClickListener {

    private EditText et_changename;
    private ImageView button_clear;
    private Button btn_changename;
    /**
     * Mode code copied from the launching Intent; only 0, 3 and 4 change the screen or send a
     * request.
     */
    private int changeName;
    private TextView tv_title;
    private ImageView iv_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changename);
        // 获得传递过来的changeName
        changeName = getIntent().getExtras().getInt("changename");
        initView();
    }

    private void initView() {

        et_changename = (EditText) findViewById(R.id.et_changename);
        button_clear = (ImageView) findViewById(R.id.button_clear);
        btn_changename = (Button) findViewById(R.id.btn_changename);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_return = (ImageView) findViewById(R.id.iv_return);

        // Any value other than 0, 3 or 4 leaves the title, hint and input type as the layout
        // defines them.
        if (changeName == 0) {
            tv_title.setText("修改姓名");
        } else if (changeName == 3) {
            tv_title.setText("修改密码");
            // TYPE_TEXT_VARIATION_PASSWORD masks the typed characters; it must be combined with
            // TYPE_CLASS_TEXT to take effect.
            et_changename.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_changename.setHint("初始密码");
        } else if (changeName == 4) {
            tv_title.setText("修改手机号");
            et_changename.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_changename.setHint("手机号");
        }
        // All three clickable views share this activity as listener, so onClick tells them apart
        // by view id.
        btn_changename.setOnClickListener(this);
        button_clear.setOnClickListener(this);
        iv_return.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_clear: // 清空
                et_changename.setText("");
                break;
            case R.id.btn_changename: // 发送进行修改操作

                // Trimming means surrounding spaces are never sent; for example "  abc " goes out
                // as "abc", and input of only spaces becomes an empty string.
                String info = et_changename.getText().toString().trim();
                // 从sp中取值
                String userName = SharedPreferencesUtil.getString(
                        getApplicationContext(), "username", null);
                // Each mode builds a two-entry map that differs only in its second key: "trueName"
                // here, then "password" and "telphone".
                if (changeName == 0) {
                    try {
                        // 进行加密
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("userName", userName);
                        map.put("trueName", info);
                        // The map is turned into one ordered string first, so the same fields
                        // always encode to the same text whatever the HashMap's iteration order.
                        String sortMap = SortUtils.sortMap(map);
                        String encode = DES3Util.encode(sortMap,
                                "PLACEHOLDER_DES3_KEY_24B");
                        // The encoded string is the only payload; the endpoint is formed by
                        // appending a page name to the shared base URL.
                        NetUtil.getDate(URL.Url + "edit_userName.htm",
                                encode, new Callback<String>() {
                                    @Override
                                    public String parseNetworkResponse(
                                            Response response, int id)
                                            throws Exception {
                                        // The whole body is read into memory and decoded with the
                                        // platform default charset, which is UTF-8 on Android.
                                        byte[] bs = response.body().bytes();
                                        String string = new String(bs);
                                        return string;
                                    }

                                    @Override
                                    public void onResponse(String result, int id) {

                                    }

                                    @Override
                                    public void onError(Call call, Exception e,
                                                        int id) {
                                        // This runs only for transport or parse failures; the
                                        // input field keeps its text, so the user can tap submit
                                        // again.
                                        ToastUtils.showShortToast(getApplicationContext(), "网络异常");
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (changeName == 3) {

                    try {
                        // 进行加密
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("userName", userName);
                        map.put("password", info);
                        String sortMap = SortUtils.sortMap(map);
                        String encode = DES3Util.encode(sortMap,
                                "PLACEHOLDER_DES3_KEY_24B");
                        NetUtil.getDate(URL.Url + "edit_userName.htm",
                                encode, new Callback<String>() {
                                    @Override
                                    public String parseNetworkResponse(
                                            Response response, int id)
                                            throws Exception {
                                        byte[] bs = response.body().bytes();
                                        String string = new String(bs);
                                        return string;

                                    }

                                    @Override
                                    public void onResponse(String result, int id) {

                                    }

                                    @Override
                                    public void onError(Call call, Exception e,
                                                        int id) {
                                        ToastUtils.showShortToast(getApplicationContext(), "网络异常");
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (changeName == 4)

                    try {
                        // 进行加密
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("userName", userName);
                        map.put("telphone", info);
                        String sortMap = SortUtils.sortMap(map);
                        String encode = DES3Util.encode(sortMap,
                                "PLACEHOLDER_DES3_KEY_24B");
                        NetUtil.getDate(
                                URL.Url + "edit_telphone.htm",
                                encode, new Callback<String>() {
                                    @Override
                                    public String parseNetworkResponse(
                                            Response response, int id)
                                            throws Exception {
                                        byte[] bs = response.body().bytes();
                                        String string = new String(bs);
                                        return string;
                                    }

                                    @Override
                                    public void onResponse(String result, int id) {

                                    }

                                    @Override
                                    public void onError(Call call, Exception e,
                                                        int id) {
                                        ToastUtils.showShortToast(getApplicationContext(), "网络异常");
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                break;
            case R.id.iv_return: // 退出
                finish();
                break;
        }
    }
}
