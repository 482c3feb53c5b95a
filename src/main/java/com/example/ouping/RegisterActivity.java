/*
 * Registers a new account with a phone number, an SMS code, a password and an invitation code that
 * is not required. Tapping the code text asks getcode.htm for a code and keeps the server's code
 * in a field. The register button checks that the two passwords match, that the required fields
 * are filled and that the code matches, then posts the phone, the MD5 of the password and the
 * invitation code to regist.htm. Each request is a parameter map, sorted by SortUtils, encrypted
 * with DES3Util and sent by NetUtil.getDate. The reply decides between the success and failure
 * screens, and the back key or the return button lead to other screens.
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
import android.widget.TextView;

import com.example.bean.RegisterBean;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
* 注册界面
* */
public class RegisterActivity extends Activity {

    private TextView textView_code;
    private EditText et_phone;
    private EditText et_yanzhengma;
    private EditText et_password_setting;

    /**
     * 确认密码
     */
    private EditText et_password_setting1;

    private EditText et_invite_code;
    private Button button_register;
    private Button button_return_login1;

    /**
     * Written by both click handlers. processJson saves whatever value it holds when the reply
     * arrives.
     */
    private String phone;
    private String yanzhengma;
    private String password;
    /**
     * Server-issued code. It stays null until a getcode.htm reply succeeds, so registration cannot
     * pass the code check before that.
     */
    private String code;
    private String password1;
    private String invitCode;
    private String result;
    private String resMsg;
    private String resultY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        initView();
        setListener();
    }

    private void initView() {
        textView_code = (TextView) findViewById(R.id.textView_code);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        et_password_setting = (EditText) findViewById(R.id.et_password_setting);
        et_password_setting1 = (EditText) findViewById(R.id.et_password_setting1);
        et_invite_code = (EditText) findViewById(R.id.et_invite_code);
        button_register = (Button) findViewById(R.id.button_register);
        button_return_login1 = (Button) findViewById(R.id.button_return_login);

    }

    private void setListener() {
        //获取验证码
        textView_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证码
                phone = et_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("telphone", phone);
                    String sortMap = SortUtils.sortMap(map);
                    try {
                        String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
                        NetUtil.getDate(URL.Url + "getcode.htm", encode, new Callback<String>() {
                            @Override
                            public String parseNetworkResponse(Response response, int id) throws Exception {

                                // Reads the whole body and decodes it with the platform default
                                // charset before onResponse receives it.
                                byte[] bytes = response.body().bytes();
                                String s = new String(bytes);
                                return s;
                            }

                            // On failure there is no toast and no countdown, so the text stays
                            // ready to be tapped again.
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                ToastUtils.showShortToast(getApplicationContext(), "已发送，请注意查收");
                                //验证码倒计时
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(textView_code, 60000, 1000);
                                mCountDownTimerUtils.start();
                                // The toast and the countdown have already run whether or not
                                // repCode is "000000"; only storing the code depends on it.
                                processJsonY(response);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "手机号不能为空");
                }
            }
        });

        //点击注册
        button_register.setOnClickListener(new View.OnClickListener() {
            // Holds the same trimmed invitation text as invitCode, and this copy is the one sent.
            private String invite;

            @Override
            public void onClick(View v) {
                //去注册
                phone = et_phone.getText().toString().trim();
                yanzhengma = et_yanzhengma.getText().toString().trim();
                invitCode =et_invite_code.getText().toString().trim();
                password = et_password_setting.getText().toString().trim();
                password1 = et_password_setting1.getText().toString().trim();
                invite = et_invite_code.getText().toString().trim();
                // The mismatch check comes before the empty checks, so two empty password boxes
                // pass here and are caught by the next branch.
                if (!password.equals(password1)) {
                    ToastUtils.showShortToast(getApplicationContext(), "密码不一致");
                } else if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(yanzhengma) && !TextUtils.isEmpty(password)) {
                    // Compared with the stored server code. A wrong code, or no code received yet,
                    // shows 验证码错误.
                    if (yanzhengma.equals(code)) {
                        //可以注册
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("telphone", phone);
                        // Only the MD5 hash of the password goes into the map. invitation_code is
                        // sent even when it is empty.
                        map.put("password", MD5Util.md5(password));
                        map.put("invitation_code", invite);
                        String sortMap = SortUtils.sortMap(map);
                        try {
                            String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
                            NetUtil.getDate(URL.Url + "regist.htm", encode, new Callback<String>() {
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
                    } else {
                        ToastUtils.showShortToast(getApplicationContext(), "验证码错误");
                    }
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "请填写完成数据");
                }
            }
        });


        //返回登陆
        button_return_login1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入登陆界面
                Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void processJsonY(String response) {
        YanZhengMaBean json2Bean = JsonUtil.json2Bean(response, YanZhengMaBean.class);
        resultY = json2Bean.getRepCode();
        if (resultY.equals("000000")) {
            code = json2Bean.getCode();
        }
    }

    private void processJson(String response) {

        RegisterBean json2Bean = JsonUtil.json2Bean(response, RegisterBean.class);
        result = json2Bean.getRepCode();
        resMsg = json2Bean.getResult();
        // Any other repCode, including null, leads to the failure screen. Both branches finish
        // this screen, so back does not return to it.
        if (result != null && result.equals("000000")) {
            //注册成功
            SharedPreferencesUtil.saveString(getApplicationContext(),"username",phone);
            Intent intent = new Intent(this, RegisterSuccessActivity.class);

            startActivity(intent);
            finish();
        } else {
            //注册失败
            Intent intent = new Intent(this, RegisterFailureActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking getRepeatCount() == 0 reacts only to the first press event, so holding back
        // does not start MainActivity repeatedly.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent1 = new Intent(RegisterActivity.this,MainActivity.class);
            // Stores "backnum" as "1" before MainActivity is opened.
            SharedPreferencesUtil.saveString(getApplicationContext(),"backnum","1");
            startActivity(intent1);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
