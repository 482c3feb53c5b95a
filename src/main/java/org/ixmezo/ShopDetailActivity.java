/*
 * Shows a shop page in a WebView, taken from the "shopurl" extra, and lets the user add that
 * page's featured goods to the cart, buy them at once or save them as a favorite. onCreate loads
 * the page, reads goods_id from the URL query and requests the goods details. processdetailJson
 * stores the returned list, which the cart and buy-now actions need for the unit price and store
 * id. Each request builds a parameter map, flattens it with SortUtils.sortMap, encrypts it with
 * DES3Util and sends it through NetUtil.getDate; a matching process...Json method handles the
 * reply. The quantity shown in viewtry02 is shared by the cart and buy-now actions.
 */
package org.ixmezo;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.CarBean;
import com.example.bean.GoodsdetailBean;
import com.example.bean.PaySuccessBean;
import com.example.http.NetUtil;
import com.example.ouping.MainActivity;
import com.example.ouping.R;
import com.example.ouping.ShoppingOrderActivity;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.tordania.ShoppingCartActivity;

/**
 * One onClick switch serves every view that initView registers with this listener; the back arrow
 * has its own listener instead.
 */
public class ShopDetailActivity extends Activity implements View.OnClickListener {
    private ImageView iv_return;
    private ImageView iv_zone_search;
    private TextView tv_title;
    private ImageView imageView_collect;
    private ImageView imageView_share;
    private WebView mwebview;

    private Context context;
    private CarBean carBean;
    private ImageView imagseecar;
    private GoodsdetailBean goodsdetailBean;
    /**
     * Goods entries from the detail response. This is null until processdetailJson runs, and the
     * cart and buy-now code reads only element 0.
     */
    private List<GoodsdetailBean.EveryGoodsbean> list;
    /**
     * Address of the shop page; the same string carries goods_id as a query parameter.
     */
    private String url;
    /**
     * Read only once, in onCreate. Buy-now and favorite use this cached value, while the cart icon
     * and addcardatefromweb read preferences again.
     */
    private String userName;
    /**
     * Holds the last encrypted payload; each request method overwrites it before sending.
     */
    private String encode;
    /**
     * Stays at the int default 0 if parsing in onCreate fails.
     */
    private int goods_id;
    private ImageView viewtry01;
    /**
     * Holds the purchase quantity as text; every reader parses it with Integer.valueOf, so it must
     * hold a decimal integer.
     */
    private TextView viewtry02;
    private ImageView viewtry03;
    private RadioButton radio_shoping_cart;
    private RadioButton radio_buy_now;
    /**
     * Keeps the launching intent; onClick declares its own local Intent with the same name.
     */
    private Intent it;
    private Bundle bundle;
    private LinearLayout btncall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        // Toasts, preference reads and the request methods all use this context.
        context = this;
        // Runs before the WebView is used, because it assigns mwebview.
        initView();
        it=getIntent();
        url = it.getStringExtra("shopurl");
        userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
        // Every step after this point is inside one try block. A failure in any step skips the
        // rest, including the detail request: for example, parseInt throws if the URL has no
        // goods_id.
        try {
            mwebview.loadUrl(url);
            mwebview.setInitialScale(100);
            mwebview.requestFocus();
            WebSettings websettings = mwebview.getSettings();
            websettings.setJavaScriptEnabled(true);
            // Returning true tells the WebView that the click is handled, so the URL is not also
            // passed to another app.
            mwebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);//在当前的webview中跳转到新的url
                    return true;
                }
            });
            WebSettings webSettings = mwebview.getSettings();
            // Wide viewport together with overview mode scales the page to fit the screen width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadsImagesAutomatically(true);
            // 店铺页地址带着店铺主推商品的 goods_id：购物车、立即购买和收藏都作用于它
            goods_id = Integer.parseInt(Uri.parse(url).getQueryParameter("goods_id"));
            getdetaildatefromweb();

        } catch (Exception e2) {
        }
    }

    public void initView() {
        viewtry01 = (ImageView) findViewById(R.id.viewtry01);
        viewtry01.setOnClickListener(this);
        viewtry02 = (TextView) findViewById(R.id.viewtry02);
        viewtry02.setOnClickListener(this);
        viewtry03 = (ImageView) findViewById(R.id.viewtry03);
        viewtry03.setOnClickListener(this);
        radio_shoping_cart = (RadioButton) findViewById(R.id.radio_shoping_cart);
        radio_shoping_cart.setOnClickListener(this);
        radio_buy_now = (RadioButton) findViewById(R.id.radio_buy_now);
        radio_buy_now.setOnClickListener(this);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("商家详情");
        iv_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView_collect = (ImageView) findViewById(R.id.imageView_collect);
        imageView_collect.setOnClickListener(this);
        imagseecar = (ImageView) findViewById(R.id.imagseecar);
        imagseecar.setOnClickListener(this);
        // The WebView is looked up last; onCreate uses it only after initView returns.
        mwebview = (WebView) findViewById(R.id.mwebview);
    }

    @Override
    public void onClick(View view) {
        // A fresh Intent is built on every click, so extras from an earlier click never carry
        // over.
        Intent it = new Intent();
        switch (view.getId()) {
            case R.id.iv_zone_search:
                it.setClass(this, MainActivity.class);
                startActivity(it);
                break;
            // Reads the username from preferences again rather than using the cached userName, so
            // a login made after onCreate is seen here.
            case R.id.imagseecar:// 购物车
                String username = SharedPreferencesUtil.getString(context, "username",
                        null);
                if (TextUtils.isEmpty(username)) {
                    Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
                    it.setClass(ShopDetailActivity.this, MainActivity.class);
                    // The value 4 under "mainnumber" goes with every login redirect in this class;
                    // its meaning is decided by MainActivity.
                    it.putExtra("mainnumber", 4);
                    startActivity(it);
                    // Closing this screen means Back does not return to it after the redirect.
                    finish();
                } else {
                    it.setClass(ShopDetailActivity.this,ShoppingCartActivity.class);
                    startActivity(it);
                }
                break;
            // Re-enables the decrement view that a tap at quantity 1 may have disabled; for
            // example, "1" becomes "2".
            case R.id.viewtry01:// 增加商品购买数量

                viewtry03.setClickable(true);
                String li = viewtry02.getText().toString();
                int jt = Integer.valueOf(li);
                jt++;
                viewtry02.setText(String.valueOf(jt));
                break;
            // Quantity never goes below 1. From "2", one tap gives "1" and the view stays
            // clickable; a second tap leaves "1" and disables it.
            case R.id.viewtry03:// 减少商品购买数量

                String i = viewtry02.getText().toString();
                int j = Integer.valueOf(i);
                if (j == 1) {
                    j = 1;
                    viewtry03.setClickable(false);
                } else {
                    j--;
                    viewtry03.setClickable(true);
                }
                viewtry02.setText(String.valueOf(j));
                break;
            case R.id.radio_shoping_cart:
                // addcardatefromweb does its own login check.
                addcardatefromweb();

                break;
            case R.id.radio_buy_now:
                // Uses the userName cached in onCreate.
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showLongToast(context, "请登录");
                    it.setClass(ShopDetailActivity.this,MainActivity.class);
                    it.putExtra("mainnumber", 4);
                    startActivity(it);
                    finish();
                } else if (list != null && list.size() > 0) {
                    it.setClass(ShopDetailActivity.this,ShoppingOrderActivity.class);
                    it.putExtra("goods_id",goods_id);
                    it.putExtra("payways", "alonepay");
                    // The quantity is passed as the raw text from viewtry02, not as a number.
                    it.putExtra("paycount",viewtry02.getText().toString());
                    // list is only filled by processdetailJson; until then buy-now does nothing.
                    it.putExtra("store_id",list.get(0).getStore_id());
                    startActivity(it);
                }
                break;
            case R.id.imageView_collect:
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
                    it.setClass(ShopDetailActivity.this, MainActivity.class);
                    it.putExtra("mainnumber", 4);
                    startActivity(it);
                    finish();
                } else {
                    // tocollectfromweb sends the cached userName, which this branch has checked is
                    // not empty.
                    tocollectfromweb();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Adds the shown quantity of the featured goods to the cart. Unlike the other redirects, the
     * login redirect here does not finish this activity, and nothing is sent until the goods list
     * is loaded.
     */
    public void addcardatefromweb() {
        String username = SharedPreferencesUtil.getString(context, "username",
                null);
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(context, "请登录", Toast.LENGTH_LONG).show();
            Intent it = new Intent();
            it.putExtra("mainnumber", 4);
            it.setClass(ShopDetailActivity.this, MainActivity.class);
            startActivity(it);
        } else if (list != null && list.size() > 0) {
            Map<String, String> params = new HashMap<String, String>();
            // The line total is the unit price times the quantity. For example, 12.5 × 3 = 37.5,
            // which is sent as the string "37.5".
            Double everytotal = list.get(0).getGoods_price()
                    * Integer.valueOf(viewtry02.getText().toString());
            params.put("userName", username);
            params.put("goods_id", goods_id + "");
            params.put("count", viewtry02.getText().toString().trim());
            params.put("price", everytotal + "");
            // buy_type and gsp are sent as the literal strings shown here.
            params.put("buy_type", "''");
            params.put("gsp", "goods_id");
            // The map is flattened into one string before encryption; every request method in this
            // class repeats this flatten-then-encrypt step.
            String s = SortUtils.sortMap(params);
            Log.i("tag", s);
            try {
                // If encoding throws, the catch below skips the request, so the cart stays
                // unchanged.
                encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
                Log.i("tag", encode);
                NetUtil.getDate(URL.AddCar, encode,
                        new Callback<String>() {

                            @Override
                            public void onError(Call call, Exception e,
                                                int id) {
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("tag", response);
                                // response is the string that parseNetworkResponse returns.
                                processcarJson(response);
                            }

                            @Override
                            public String parseNetworkResponse(Response response,
                                                               int id) throws Exception {
                                // Decodes the body bytes with the platform default charset.
                                return new String(response.body().bytes());
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the repCode "000000" produces a message; any other code gives no feedback.
     */
    public void processcarJson(String Json) {
        carBean = JsonUtil.json2Bean(Json, CarBean.class);
        if (carBean.getRepCode().equals("000000")) {
            Toast.makeText(context, "加入购物车成功", Toast.LENGTH_LONG).show();
        }
    }

    public void getdetaildatefromweb() {
        // Only goods_id is sent in this request; the username read here is not part of it.
        SharedPreferencesUtil.getString(context, "username",
                null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("goods_id", goods_id + "");
        String s = SortUtils.sortMap(params);
        try {
            encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
            NetUtil.getDate(URL.GoodsDetailList, encode,
                    new Callback<String>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("tag", response);
                            // Fills list, which enables the cart and buy-now actions.
                            processdetailJson(response);
                        }

                        @Override
                        public String parseNetworkResponse(Response response,
                                                           int id) throws Exception {
                            return new String(response.body().bytes());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processdetailJson(String Json) {
        // The TypeToken supplies the generic Type that json2Bean needs for GoodsdetailBean.
        Type type = new TypeToken<GoodsdetailBean>() {
        }.getType();
        goodsdetailBean = JsonUtil.json2Bean(Json, type);
        // Each response replaces the list. If getList returns null, the null checks in the cart
        // and buy-now code keep those actions from doing anything.
        list = goodsdetailBean.getList();
        try {
            // Loads url again and reapplies the same WebView settings as onCreate, so the page
            // reloads once the details arrive.
            mwebview.loadUrl(url);
            mwebview.setInitialScale(100); //确定界面加载比例
            mwebview.requestFocus();
            WebSettings websettings = mwebview.getSettings();
            websettings.setJavaScriptEnabled(true);
            mwebview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);//在当前的webview中跳转到新的url
                    return true;
                }
            });
            WebSettings webSettings = mwebview.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadsImagesAutomatically(true);
        }catch (Exception e2){

        }
    }

    public void tocollectfromweb() {
        Map<String, String> params = new HashMap<String, String>();
        // The caller has already checked that userName is not empty.
        params.put("userName", userName);
        params.put("goods_id", goods_id + "");
        String s = SortUtils.sortMap(params);
        try {
            encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
            NetUtil.getDate(URL.Add_favorite, encode,
                    new Callback<String>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("tag", response);
                            processcollectJson(response);
                        }

                        @Override
                        public String parseNetworkResponse(Response response,
                                                           int id) throws Exception {
                            return new String(response.body().bytes());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processcollectJson(String Json) {
        // This local variable hides the carBean field, so the field keeps the last cart reply.
        PaySuccessBean carBean = JsonUtil.json2Bean(Json,
                PaySuccessBean.class);
        if (carBean.getRepCode().equals("000000")) {
            // On success, the server's own result text is shown.
            Toast.makeText(context, carBean.getResult(), Toast.LENGTH_LONG).show();
        }
    }
}
