/*
 * Resets a forgotten password with an SMS code. The send text asks getcode.htm for a code for the
 * typed phone and stores the code the server returns. The ensure button then requires the typed
 * code to match it and both the phone and the new password to be filled, and posts the phone with
 * the MD5 of the new password to forget_password.htm. Requests are a parameter map, sorted by
 * SortUtils, encrypted with DES3Util and sent with NetUtil.getDate. processJson leaves repCode and
 * resultMsg in fields, and the response callback reads them right after to decide whether to close
 * the screen.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.bean.EditInfoBean;
import com.example.bean.YanZhengMaBean;
import com.example.http.NetUtil;
import com.example.utils.CountDownTimerUtils;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.MD5Util;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 忘记密码（通过验证码重置密码）
 */
public class RegisterCodeActivity extends Activity {

    private EditText et_forget_username;
    /**
     * Despite its name, this field holds the typed verification code, which is compared with code.
     */
    private EditText et_forget_password;
    /**
     * 新密码
     */
    private EditText et_new_password;

    private Button button_ensure;

    /**
     * 返回登录
     */
    private Button btn_return_login;

    private TextView tv_send_yanzhengma;

    /**
     * Code from the last successful getcode.htm reply. It is null before one arrives, so the
     * ensure check fails until then.
     */
    private String code;
    private String resultY;
    private String userName;
    private String resultMsg;
    /**
     * Set by processJson and read by the reset callback straight after it, so the order of those
     * two steps matters.
     */
    private String repCode;
    /**
     * Written by the send handler. The ensure handler uses its own local phone, read when it is
     * clicked.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_code);
        initView();
        setListener();
    }

    private void initView() {
        button_ensure = (Button) findViewById(R.id.button_ensure);
        btn_return_login = (Button) findViewById(R.id.btn_return_login);
        tv_send_yanzhengma = (TextView) findViewById(R.id.tv_send_yanzhengma);
        et_forget_username = (EditText) findViewById(R.id.et_forget_username);
        et_forget_password = (EditText) findViewById(R.id.et_forget_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
    }

    private void setListener() {
        button_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_forget_username.getText().toString().trim();
                String yanzheng = et_forget_password.getText().toString().trim();
                String newPwd = et_new_password.getText().toString().trim();
                // The code check comes first. With no code received yet, or a wrong one, 密码不匹配 is
                // shown before the other fields are looked at.
                if (yanzheng != null && yanzheng.equals(code)) {
                    if (!TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(phone)) {
                        //填写完整了
                        //发送 手机号  密码
                        //得到json
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("telphone", phone);
                        // Only the MD5 hash of the new password is sent.
                        map.put("newPassword", MD5Util.md5(newPwd));
                        String sortMap = SortUtils.sortMap(map);
                        try {
                            String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
                            NetUtil.getDate(URL.Url + "forget_password.htm", encode, new Callback<String>() {
                                @Override
                                public String parseNetworkResponse(Response response, int id) throws Exception {
                                    // Reads the whole body and decodes it with the platform
                                    // default charset.
                                    byte[] bytes = response.body().bytes();
                                    String s = new String(bytes);
                                    return s;
                                }

                                // Failures are silent and the screen stays open.
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                }

                                @Override
                                public void onResponse(String response, int id) {

                                    // Must run before the check below, because it fills repCode
                                    // and resultMsg.
                                    processJson(response);
                                    // Only "000000" shows the server's message and closes the
                                    // screen. Any other reply leaves the screen open with no
                                    // message.
                                    if (repCode != null && repCode.equals("000000")) {
                                        ToastUtils.showShortToast(getApplicationContext(), resultMsg);
                                        RegisterCodeActivity.this.finish();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtils.showShortToast(getApplicationContext(), "密码不能为空");
                    }
                } else {
                    ToastUtils.showShortToast(getApplicationContext(), "密码不匹配");
                }
            }
        });

        btn_return_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入登陆界面
                Intent intent = new Intent(RegisterCodeActivity.this,LoginActivity.class);
                startActivity(intent);
                // finish() takes this screen off the back stack, so back from login does not
                // return here.
                finish();
            }
        });

        tv_send_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = et_forget_username.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("telphone", phone);
                    String sortMap = SortUtils.sortMap(map);
                    try {
                        String encode = DES3Util.encode(sortMap, "PLACEHOLDER_DES3_KEY_24B");
                        NetUtil.getDate(URL.Url + "getcode.htm", encode, new Callback<String>() {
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
                                ToastUtils.showShortToast(getApplicationContext(), "已发送，请注意查收");
                                //验证码倒计时
                                CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_send_yanzhengma, 60000, 1000);
                                mCountDownTimerUtils.start();
                                // Updates code only when repCode is "000000", so a failed send
                                // keeps any earlier code.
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

    }

    private void processJsonY(String response) {
        YanZhengMaBean json2Bean = JsonUtil.json2Bean(response, YanZhengMaBean.class);
        resultY = json2Bean.getRepCode();
        if (resultY.equals("000000")) {
            code = json2Bean.getCode();
        }
    }

    /**
     * Only records the reply, and the reset callback decides what to do with it.
     */
    private void processJson(String response) {
        EditInfoBean json2Bean = JsonUtil.json2Bean(response, EditInfoBean.class);
        repCode = json2Bean.getRepCode();
        resultMsg = json2Bean.getResult();
    }

}
