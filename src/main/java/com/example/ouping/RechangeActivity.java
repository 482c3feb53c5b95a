/*
 * Edits one account field, chosen by the "keyword" intent extra: the display name, the password,
 * or the phone number. In phone mode the number is checked by an SMS code. Every request takes the
 * same path: a parameter map goes through SortUtils.sortMap, is DES3-encoded with DES_KEY, and is
 * sent with NetUtil.getDate. The reply body comes back as a string and goes to a JSON handler. A
 * successful edit, the return icon and the back key all call getList, which reloads the user
 * profile, opens PersonalInfo with it and finishes. The shared fields code, password, phone and
 * list carry state between these callbacks.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.UserInfoBean;
import com.example.bean.YanZhengMaBean;
import com.example.http.NetUtil;
import com.example.utils.CountDownTimerUtils;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.MD5Util;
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

public class RechangeActivity extends Activity implements View.OnClickListener {
    // DES3 key used to encrypt request parameters
    private static final String DES_KEY = "PLACEHOLDER_DES3_KEY_24B";

    private TextView tv_title;
    private ImageView iv_return;
    private Intent it;
    private String userName;
    private String keyword;
    private LinearLayout extname;
    private LinearLayout extpassword;
    private LinearLayout extcallnumber;
    private LinearLayout extnewcallnumber;
    private EditText et_changename;
    private EditText et_sendyanzheng;
    private Button btn_sendyanzheng;
    private String phone;
    private String oldPhone;
    private String code;
    private EditText et_oldPws;
    private EditText et_newPws;
    private ImageView btn_clear1;
    private Button btn;
    private ImageView btn_clear2;
    private String password;
    private String result;
    private ArrayList<String> list;
    private String resultY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rechange);
        // Account name sent with every request; null if nothing was stored under "username".
        userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
        it = getIntent();
        // Selects the mode in showview and onClick; must be one of "name", "password" or
        // "callnumber" to do anything.
        keyword = it.getStringExtra("keyword");
        // Fallback number for the code request and forwarded to RechangePhoneActivity after
        // verification.
        oldPhone = it.getStringExtra("oldPhone");
        initView();
        showview();
    }

    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        extname = (LinearLayout) findViewById(R.id.extname);
        extpassword = (LinearLayout) findViewById(R.id.extpassword);
        extcallnumber = (LinearLayout) findViewById(R.id.extcallnumber);
        extnewcallnumber = (LinearLayout) findViewById(R.id.extnewcallnumber);
        btn_sendyanzheng = (Button) findViewById(R.id.btn_sendyanzheng);
        et_sendyanzheng = (EditText) findViewById(R.id.et_sendyanzheng);
        et_changename = (EditText) findViewById(R.id.et_changename);
        et_oldPws = (EditText) findViewById(R.id.et_oldPws);
        et_newPws = (EditText) findViewById(R.id.et_newPws);
        btn_clear1 = (ImageView) findViewById(R.id.btn_clear1);
        btn_clear2 = (ImageView) findViewById(R.id.btn_clear2);
        btn = (Button) findViewById(R.id.btnsave);
        btn.setOnClickListener(this);
        // Leaving by the return icon refreshes the profile first, like the back key in onKeyDown.
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });
    }

    public void showview() {
        // Three separate ifs rather than else-if; at most one matches because keyword holds a
        // single value. extnewcallnumber stays hidden in every mode.
        if (keyword.equals("name")) {

            extname.setVisibility(View.VISIBLE);
            extpassword.setVisibility(View.GONE);
            extcallnumber.setVisibility(View.GONE);
            extnewcallnumber.setVisibility(View.GONE);
            btn_clear1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_changename.setText("");
                }
            });

        } if (keyword.equals("password")) {

            extname.setVisibility(View.GONE);
            extpassword.setVisibility(View.VISIBLE);
            extcallnumber.setVisibility(View.GONE);
            extnewcallnumber.setVisibility(View.GONE);
            // MD5 of the current password as passed in, compared against the MD5 of the typed old
            // password on save.
            password = it.getStringExtra("password");
            tv_title.setText("修改密码");
            btn_clear2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_oldPws.setText("");
                }
            });

        } if (keyword.equals("callnumber")) {

            extname.setVisibility(View.GONE);
            extpassword.setVisibility(View.GONE);
            extcallnumber.setVisibility(View.VISIBLE);
            extnewcallnumber.setVisibility(View.GONE);
            phone = it.getStringExtra("phone");
            tv_title.setText("修改手机号码");
            btn_sendyanzheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Prefers the "phone" extra and otherwise overwrites phone with oldPhone, so
                   // sendCode always reads the number from the phone field.
                   if(!TextUtils.isEmpty(phone)){
                       sendCode();
                   }else{
                       phone = oldPhone;
                       sendCode();
                   }
                }
            });
        }
    }
    //获取验证码
    private void sendCode() {
        // Key "telphone" is the parameter name the request sends.
        Map<String, String> map = new HashMap<String, String>();
        map.put("telphone", phone);
        String strC = SortUtils.sortMap(map);
        String strE = null;
        try {
            // Encoding happens inside the try so a failure here skips the request and is only
            // printed.
            strE = DES3Util.encode(strC, DES_KEY);
            NetUtil.getDate(URL.Url + "getcode.htm", strE, new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    byte[] byte1 = response.body().bytes();
                    // Decodes the body with the platform default charset.
                    String s = new String(byte1);
                    return s;
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    ToastUtils.showShortToast(getApplicationContext(), "已发送，请注意查收");
                    // Starts a 60000 ms countdown ticking every 1000 ms on the send button,
                    // meaning 60 one-second ticks.
                    CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(btn_sendyanzheng, 60000L, 1000L);
                    mCountDownTimerUtils.start();
                    // Stores the server-issued code that the save button later compares with the
                    // user's entry.
                    processJsonY(response);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnsave:
                if (keyword.equals("callnumber")) {
                    String yanzhengma = et_sendyanzheng.getText().toString().trim();
                    // code stays null until a code reply with repCode "000000" arrives, so saving
                    // before that always shows the wrong-code toast.
                    if (code != null && code.equals(yanzhengma)) {
                        Intent intent = new Intent(RechangeActivity.this, RechangePhoneActivity.class);
                        // Passes the verified code and old number on to the screen that takes the
                        // new number; this screen closes.
                        intent.putExtra("oldCode", code);
                        intent.putExtra("oldPhone", oldPhone);
                        startActivity(intent);
                        finish();
                    }else{
                        ToastUtils.showShortToast(getApplicationContext(),"验证码错误");
                    }
                } if(keyword.equals("password")){
                    String old = et_oldPws.getText().toString().trim();
                    String newp = et_newPws.getText().toString().trim();

                    // All three values must be present: both typed fields non-blank after trimming
                    // and the password extra non-null; otherwise the fill-in-everything toast
                    // appears.
                    if(!TextUtils.isEmpty(old) && password != null && !TextUtils.isEmpty(newp)){
                        // Checks the old password locally by hashing it and comparing with the
                        // stored hash before any request is made.
                        if(MD5Util.md5(old).equals(password)){
                            try {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("userName", userName);
                                // Only MD5 hashes of the old and new password go into the request,
                                // never the typed text.
                                map.put("password", MD5Util.md5(old));
                                map.put("newPassword", MD5Util.md5(newp));
                                String strC = SortUtils.sortMap(map);
                                String strE = DES3Util.encode(strC, DES_KEY);
                                NetUtil.getDate(URL.Url + "edit_password.htm", strE, new Callback<String>() {
                                    @Override
                                    public String parseNetworkResponse(Response response, int id) throws Exception {
                                        byte[] byte1 = response.body().bytes();
                                        String s = new String(byte1);
                                        return s;
                                    }

                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        // Success is decided in processJson; on any other repCode
                                        // the screen stays open with no message.
                                        processJson(response);
                                    }

                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else{
                            ToastUtils.showShortToast(getApplicationContext(),"旧密码不对，请重新输入");
                        }
                    }else{
                        ToastUtils.showShortToast(getApplicationContext(),"请填写完整");
                    }
                }if(keyword.equals("name")){
                    // Trimmed name is sent as typed; there is no length or empty check here.
                    String newName = et_changename.getText().toString().trim();
                    try {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("userName", userName);
                        map.put("trueName", newName);
                        String strC = SortUtils.sortMap(map);
                        String strE = DES3Util.encode(strC, DES_KEY);
                        NetUtil.getDate(URL.Url + "edit_userName.htm", strE, new Callback<String>() {
                            @Override
                            public String parseNetworkResponse(Response response, int id) throws Exception {
                                byte[] byte1 = response.body().bytes();
                                String s = new String(byte1);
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
                }
                // Reached after whichever mode block ran; the three ifs are independent, so only
                // the one matching keyword acts.
                break;
            default:
                break;
        }
    }

    private  void processJsonY(String response){
        // Parses the code request reply; the code is kept only when repCode is "000000".
        YanZhengMaBean yanZhengMaBean = JsonUtil.json2Bean(response, YanZhengMaBean.class);
        resultY = yanZhengMaBean.getRepCode();//返回信息
        // Calls equals on resultY, so the reply must carry a repCode.
        if (resultY.equals("000000")){
            code = yanZhengMaBean.getCode();
        }
    }
    private  void processJson(String response){
        EditInfoBean editInfoBean = JsonUtil.json2Bean(response, EditInfoBean.class);
        result = editInfoBean.getRepCode();//返回信息
        // Shared by the name and password edits: success shows a toast and returns to the profile
        // through getList.
        if (result.equals("000000")){
            ToastUtils.showShortToast(getApplicationContext(),"修改成功");
            getList();
        }
    }
    //获取用户信息并返回个人信息页
    private void getList() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userName", userName);
            String strC = SortUtils.sortMap(map);
            String strE = DES3Util.encode(strC, DES_KEY);
            NetUtil.getDate(URL.Url + "userCenter_userInfo.htm", strE, new Callback<String>() {
                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    byte[] byte1 = response.body().bytes();
                    String s = new String(byte1);
                    return s;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure closes this screen without opening PersonalInfo.
                    ToastUtils.showShortToast(getApplicationContext(), "网络异常");
                    finish();
                }

                @Override
                public void onResponse(String response, int id) {
                    // list is filled only when repCode is "000000"; otherwise the previous list,
                    // or null, is passed on.
                    processJsonL(response);
                    // A new PersonalInfo is started and this one finished, rather than returning
                    // to an earlier instance.
                    Intent intent=new Intent(RechangeActivity.this, PersonalInfo.class);
                    intent.putStringArrayListExtra("list", list);
                    startActivity(intent);
                    finish();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private  void processJsonL(String response){
        UserInfoBean userInfoBean = JsonUtil.json2Bean(response, UserInfoBean.class);
        String result = userInfoBean.getRepCode();//返回信息
        // Constant first so a null repCode compares false instead of throwing.
        if ("000000".equals(result)){

            String photo = userInfoBean.getUser().getPhoto();
            String trueName = userInfoBean.getUser().getTrueName();
            String passwordN = userInfoBean.getUser().getPassword();
            int sex = userInfoBean.getUser().getSex();
            String telephone = userInfoBean.getUser().getMobile();
            // A fresh list of seven strings in fixed order: photo, real name, title, account name,
            // password, mobile, card number.
            list = new ArrayList<>();
            list.add(photo);
            list.add(trueName);
            // Sex 0 gives the first title; any other value, such as 1 or -1, gives the second.
            if(sex == 0){
                list.add("先生");
            }else{
                list.add("女士");
            }
            // Uses the locally stored userName, not a value from the reply.
            list.add(userName);
            list.add(passwordN);
            list.add(telephone);
            list.add(userInfoBean.getUser().getCard_No());

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through getList, which finishes the screen itself after the
        // reload or on error.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getList();
            return true;// 拦截返回键
        }
        // Every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
