/*
 * Lets a logged-in user replace the account's phone number with a new one, verified by an SMS
 * code. Each server call follows the same path: parameters go into a map, SortUtils.sortMap turns
 * it into a string, DES3Util encrypts that string with a fixed key, and NetUtil.getDate posts it
 * to an endpoint under URL.Url. The reply body reaches a callback as a String. The send button
 * stores the server's code in the code field, and the save button goes on only when the typed code
 * matches it. After a successful change, and also on the back key or the return icon, getData
 * reloads the profile and opens PersonalInfo with it.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.UserInfoBean;
import com.example.bean.YanZhengMaBean;
import com.example.http.NetUtil;
import com.example.utils.CountDownTimerUtils;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.fenrator.PersonalInfo;

/**
 * 修改个人信息  --设置新手机
 *
 */
public class RechangePhoneActivity extends Activity {

    private ImageView iv_return;
    private TextView tv_title;
    private EditText ed_new_phone;
    private EditText ed_new_yanzheng;
    private Button btn_new_yanzheng;
    private Button btn_new_save;
    /**
     * Passed in by the starting Intent under "oldCode". It is sent as the "code" parameter of the
     * phone change, not the code typed on this screen.
     */
    private String oldCode;
    /**
     * Passed in under "oldPhone". The send button refuses a new number equal to it.
     */
    private String oldPhone;
    /**
     * Read from SharedPreferences key "username" in onCreate. It is null if nothing was stored
     * there, and it is sent as userName in both the change and the profile requests.
     */
    private String userName;
    private String newPhone;
    /**
     * Code returned by getcode.htm. It stays null until a reply with repCode "000000" arrives, so
     * a save before then fails the comparison, because a non-empty input never equals null.
     */
    private String code;
    private String resultY;
    /**
     * Profile values built by processJsonL and passed to PersonalInfo. It is null until a profile
     * reply succeeds.
     */
    private ArrayList<String> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechange_phone);
        userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
        // getExtras() must not be null, so this screen has to be started with an Intent carrying
        // both extras.
        oldCode = (String) getIntent().getExtras().get("oldCode");
        oldPhone = (String) getIntent().getExtras().get("oldPhone");
        initView();
        initListener();

    }

    private void initListener() {
        btn_new_yanzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so that surrounding spaces neither defeat the empty check nor the
                // comparison with oldPhone.
                String phone = ed_new_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.equals(oldPhone)) {
                        ToastUtils.showShortToast(getApplicationContext(), "不能与老手机号一致");
                    } else {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("telphone", phone);
                        String sortMap = SortUtils.sortMap(map);
                        try {
                            String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
                            NetUtil.getDate(URL.Url + "getcode.htm", encode, new Callback<String>() {
                                @Override
                                public String parseNetworkResponse(Response response, int id) throws Exception {
                                    // Reads the whole body and decodes it with the platform
                                    // default charset. The resulting String is what onResponse
                                    // receives.
                                    byte[] bytes = response.body().bytes();
                                    String s = new String(bytes);
                                    return s;
                                }

                                // On failure nothing is shown and no countdown starts, so the user
                                // can press send again.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    ToastUtils.showShortToast(getApplicationContext(), "已发送，请注意查收");
                                    //验证码倒计时
                                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(btn_new_yanzheng, 60000, 1000);
                                    mCountDownTimerUtils.start();
                                    // The toast and the countdown have already run whatever
                                    // repCode says; only storing the code depends on it.
                                    processJsonY(response);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "手机号不能为空");
                }
            }
        });

        btn_new_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in a field because getEditPhone reads it when it builds the request.
                newPhone = ed_new_phone.getText().toString().trim();
                String yanzheng = ed_new_yanzheng.getText().toString().trim();
                if (!TextUtils.isEmpty(newPhone) && !TextUtils.isEmpty(yanzheng)) {
                    // Compared with the code kept from the last getcode.htm reply. A mismatch, or
                    // no reply yet, only shows an error toast.
                    if (yanzheng.equals(code)) {
                        getEditPhone();
                    } else {
                        ToastUtils.showShortToast(getApplicationContext(), "验证码输入有误");
                    }

                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写完整");
                }
            }
        });
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The return icon and the back key both go through getData, so leaving by either
                // path reloads the profile first.
                getData();
            }
        });
    }

    private void initView() {
        ed_new_phone = (EditText) findViewById(R.id.ed_new_phone);
        ed_new_yanzheng = (EditText) findViewById(R.id.ed_new_yanzheng);
        btn_new_yanzheng = (Button) findViewById(R.id.btn_new_yanzheng);
        btn_new_save = (Button) findViewById(R.id.btn_new_save);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置新手机号");
    }

    /**
     * Posts userName, oldCode as "code" and newPhone as "telphone" to edit_telphone.htm, and
     * processJson then chooses between reloading the profile and a failure toast. The outer try
     * covers map building and sorting; the inner one covers encryption and dispatch.
     */
    private void getEditPhone() {

        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userName", userName);
            map.put("code", oldCode);
            map.put("telphone", newPhone);

            String sortMap = SortUtils.sortMap(map);
            try {
                String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
                NetUtil.getDate(URL.Url + "edit_telphone.htm", encode, new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        byte[] bytes = response.body().bytes();
                        String s = new String(bytes);
                        return s;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        processJson(response);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches the profile for userName from userCenter_userInfo.htm. On a reply it fills list
     * through processJsonL and opens PersonalInfo; on a network error it shows a toast and
     * finishes without opening anything.
     */
    private void getData() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userName", userName);
            String sortMap = SortUtils.sortMap(map);
            try {
                String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
                NetUtil.getDate(URL.Url + "userCenter_userInfo.htm", encode, new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response, int id) throws Exception {
                        byte[] bytes = response.body().bytes();
                        String s = new String(bytes);
                        return s;
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showShortToast(getApplicationContext(), "网络异常");
                        finish();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        processJsonL(response);
                        //发送值到个人信息中（包括对应头像）
                        Intent intent = new Intent(RechangePhoneActivity.this, PersonalInfo.class);
                        intent.putStringArrayListExtra("list", list);
                        startActivity(intent);
                        // finish() removes this screen, so going back from PersonalInfo does not
                        // return here.
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the send-code reply. Only repCode "000000" updates code, so a failed request keeps
     * any earlier code.
     */
    private void processJsonY(String response) {
        YanZhengMaBean json2Bean = JsonUtil.json2Bean(response, YanZhengMaBean.class);
        resultY = json2Bean.getRepCode();
        if (resultY.equals("000000")) {
            code = json2Bean.getCode();
        }
    }
    private void processJsonL(String response) {

        UserInfoBean json2Bean = JsonUtil.json2Bean(response, UserInfoBean.class);
        String repCode = json2Bean.getRepCode();
        // Putting the constant first means a missing repCode is treated as failure, and list is
        // left unchanged.
        if ("000000".equals(repCode)) {
            String photo = json2Bean.getUser().getPhoto();
            String trueName = json2Bean.getUser().getTrueName();
            String passwordN = json2Bean.getUser().getPassword();
            int sex = json2Bean.getUser().getSex();
            String telephone = json2Bean.getUser().getMobile();
             // Builds seven entries in a fixed order: 0 photo, 1 true name, 2 salutation, 3 user
             // name, 4 password, 5 mobile, 6 card number.
             list = new ArrayList<String>();
            list.add(photo);
            list.add(trueName);
            // A sex of 0 maps to 先生, and any other value, for example 1, maps to 女士.
            if (sex == 0) {
                list.add("先生");
            } else {
                list.add("女士");
            }
            list.add(userName);
            list.add(passwordN);
            list.add(telephone);
            list.add(json2Bean.getUser().getCard_No());
        }
    }


    /**
     * Success reloads the profile through getData, which then opens PersonalInfo. Any other
     * repCode, including null, keeps the user here with a failure toast.
     */
    private void processJson(String response) {
        EditInfoBean json2Bean = JsonUtil.json2Bean(response, EditInfoBean.class);
        String repCode = json2Bean.getRepCode();
        if (repCode != null && repCode.equals("000000")) {
            getData();
        } else {
            ToastUtils.showShortToast(getApplicationContext(), "修改失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the Activity is not closed directly; getData
        // finishes it once the profile request returns.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getData();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
