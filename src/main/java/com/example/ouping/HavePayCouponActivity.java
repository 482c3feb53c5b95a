/*
 * Drives a payment screen for an order that already exists, with an optional coupon. onCreate
 * reads the order figures from the Intent, fills the goods list from the server when opened from
 * the order list, and asks order_pay_view.htm for an Alipay order string, which it keeps in order.
 * The coupon button loads the user's coupons; picking one stores coupon_id, asks for the order
 * string again and shows the reduced price. The pay button goes by paytypeencode: Alipay runs
 * PayTask on a worker thread and reports back through mHandler, while balance payment sends its
 * own request.
 */
package com.example.ouping;

import com.example.http.URL;
import alipay.sdk.pay.demo.PayResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.bean.CarOlderBean;
import com.example.bean.CounpBean;
import com.example.bean.DelCarBean;
import com.example.bean.GoodsdetailBean;
import com.example.bean.OrderDetailBean;
import com.example.bean.PaySuccessBean;
import com.example.http.NetUtil;
import com.example.utils.BitmapHelp;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import org.almeren.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.talrovo.Picture;
import org.talrovo.Product;
import org.jalmevex.dateadapter.Discountlistdapter;

public class HavePayCouponActivity extends Activity implements
		View.OnClickListener {

	private Intent it;
	private int goods_id;
	private SimpleAdapter adapter;
	private boolean isSortUp;
	private IWXAPI api;
	/**
	 * Coupons from the latest coupon.htm reply; the item click listener reads prices and ids from
	 * this list by row position.
	 */
	List<CounpBean.CouponListBean> coupon_list;
	public String userName;

	Discountlistdapter discountlistdapter;
	LinearLayout linerydiacounts;

	private Context context;
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;
	/**
	 * Order id from the Intent extra, 0 when absent; every request in this class that needs an
	 * order sends it as text.
	 */
	private int order_id;
	private String encode;

	private String order_sn;
	/**
	 * Payment method picked in the radio group: 1 starts Alipay and 3 starts balance payment in
	 * judmentpaytype. It starts at 1, so Alipay is used if the user never touches the group.
	 */
	private int paytypeencode = 1;
	// 商品名称，商品价格，订单总价格
	public String Goods_name = "";
	public String Goods_price = "";
	public String totalprice = "";
	private List<OrderDetailBean.GoodsListBean> goodsList;

	// 商品名称
	public TextView txtdetailnameone;
	// 商品价格
	public TextView txtdetailpriceone;
	// 配送费
	public TextView textView_sendfee;
	// 优惠价
	public TextView textView_coupon;
	// 实付
	public TextView textView_actualpay;
	// 返回
	private ImageView imageView_back;
	// 商品列表
	private ListView listdetail;
	// 选择优惠券
	Button btnchoose;
	ListView listdiscount;
	private Button button_pay;
	private RadioGroup mRadioGroup;
	private List<Product> mListInfos = new ArrayList<Product>();
	private List<Map<String, Object>> list;
	private String sendfee;
	ImageView imageView_save;
	/**
	 * Alipay order string from the last order_pay_view.htm reply. payByAlipay hands it to PayTask,
	 * and a failed payment passes it on to PayFailureActivity.
	 */
	public String order = "";
	private GoodsdetailBean shouyesalebean;
	/**
	 * Id of the chosen coupon as text. It stays null until a coupon row is accepted, and the two
	 * order_pay_view.htm requests send it as it stands.
	 */
	String coupon_id;
	/**
	 * Created with the no-argument Handler constructor while the Activity is being built, so it is
	 * bound to the main thread's looper. The pay thread posts results here, which lets the toasts
	 * and startActivity calls run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					PayResult payResult = new PayResult((String) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					payResult.getResult();// 同步返回需要验证的信息
					// Only "9000" counts as success here. "8000" shows a pending toast and stays
					// on this screen, and any other status goes to the failure screen.
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						Toast.makeText(HavePayCouponActivity.this, "支付成功",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(HavePayCouponActivity.this,
								PaySuccessActivity.class);
						startActivity(intent);
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
						if (TextUtils.equals(resultStatus, "8000")) {
							Toast.makeText(HavePayCouponActivity.this, "支付结果确认中",
									Toast.LENGTH_SHORT).show();

						} else {
							// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
							Toast.makeText(HavePayCouponActivity.this, "支付失败",
									Toast.LENGTH_SHORT).show();
							// The failure screen gets the chosen method and the same order string,
							// so it can offer the payment again without another request.
							Intent intent = new Intent(HavePayCouponActivity.this,
									PayFailureActivity.class);
							intent.putExtra("paytypeencode", paytypeencode);
							intent.putExtra("order", order);
							startActivity(intent);
						}
					}
					break;
				}
				// Shows whatever text a sender placed in msg.obj.
				case SDK_CHECK_FLAG: {
					Toast.makeText(HavePayCouponActivity.this, "检查结果为：" + msg.obj,
							Toast.LENGTH_SHORT).show();
					break;
				}
				default:
					break;
			}
		}
	};
	private String[] payTypeList = new String[] { "alipay_app", "balance",
			"weixin" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_money_coupon);
		context = HavePayCouponActivity.this;
		// 获取支付单信息
		sendfee = getIntent().getStringExtra("sendfee");

		// 获取数据
		Goods_price = getIntent().getStringExtra("Goods_price"); // 价格
		Goods_name = getIntent().getStringExtra("Goods_name");// 名称

		// 跳转回来数据
		goods_id = getIntent().getIntExtra("goods_id", 0);
		order_id = getIntent().getIntExtra("order_id", 0);

		// initView must run first: it looks up every widget used below and sets their texts, so
		// the setText and setVisibility calls after it need those fields to be non-null.
		initView();
		txtdetailnameone.setVisibility(View.GONE);
		txtdetailpriceone.setVisibility(View.GONE);

		// "havepay" in the Goods_name extra marks entry from the order list. In that case the
		// goods rows come from my_order_view.htm and not from the Intent.
		userName = SharedPreferencesUtil.getString(context, "username", null);
		// 从订单列表进入
		if ("havepay".equals(Goods_name)) {

			// 订单列表跳转获取
			initorderData();

		}

		// Read after initView, so the hidden single-item views hold the Intent's name and price
		// while the totals are set here from the extras.
		totalprice = getIntent().getStringExtra("totalprice");
		order_sn = getIntent().getStringExtra("order_sn");
		textView_actualpay.setText("￥" + totalprice);

		textView_sendfee.setText("￥" + sendfee);

		// Without an order id no payment request is made, so order stays empty. With one, the
		// Alipay order string is fetched now, and the pay button works even if no coupon is
		// chosen.
		if (order_id == 0) {
			Toast.makeText(context, "没有order_id", Toast.LENGTH_SHORT).show();
			Toast.makeText(context, order_sn, Toast.LENGTH_SHORT).show();
		} else {
			getolderparmga();
		}

	}

	public void initView() {
		txtdetailnameone = (TextView) findViewById(R.id.txtdetailname);
		txtdetailnameone.setText(Goods_name);
		txtdetailpriceone = (TextView) findViewById(R.id.txtdetailpriceone);
		txtdetailpriceone.setText("￥" + Goods_price);

		// Views are matched to fields by id; a field's meaning comes from the layout, not from the
		// resource name.
		textView_sendfee = (TextView) findViewById(R.id.textView_n22a22me);
		textView_coupon = (TextView) findViewById(R.id.textView_namwwe);
		listdetail = (ListView) findViewById(R.id.listdetail);
		textView_actualpay = (TextView) findViewById(R.id.textView_ndasdame);
		imageView_back = (ImageView) findViewById(R.id.igpayback);
		imageView_back.setOnClickListener(this);

		listdiscount = (ListView) findViewById(R.id.listdiscount);

		// 优惠卷布局
		linerydiacounts = (LinearLayout) findViewById(R.id.linerydiacounts);

		// 选择优惠券
		btnchoose = (Button) findViewById(R.id.imageView_sa1ve);
		btnchoose.setOnClickListener(this);
		// 选中的图片
		imageView_save = (ImageView) findViewById(R.id.imageView_save);

		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		button_pay = (Button) findViewById(R.id.button_pay);
		button_pay.setOnClickListener(this);

		// Hooks up the payment-method radio group once the views exist.
		bindview();

	}

	//// 动态绑定商品列表
	public void inintnewlistdate(List<OrderDetailBean.GoodsListBean> goodsList) {
		// Builds one map per goods row for the SimpleAdapter. The keys here must match the
		// from-array given to the adapter below.
		list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < goodsList.size(); i++) {
			String wulianhotname = goodsList.get(i).getGoods_name();

			Double price = goodsList.get(i).getGoods_price();
			int count = goodsList.get(i).getCount();
			Map<String, Object> map = new HashMap<String, Object>();

			map.put("wulianhotname", wulianhotname);
			// Line total is unit price times count. For example, 12.5 × 2 becomes "￥25.0", because
			// concatenating a Double keeps the ".0".
			map.put("wulianhottime", "￥" + price * count);

			list.add(map);
		}

		adapter = new SimpleAdapter(HavePayCouponActivity.this, list,
				R.layout.payuser, new String[] { "wulianhotname",
				"wulianhottime" }, new int[] { R.id.wulianhotname,
				R.id.wulianhottime });

		listdetail.setAdapter(adapter);


		// Sets the list to its full content height, which lets every goods row show without the
		// list scrolling on its own.
		setListViewHeightBasedOnChildren(listdetail);

	}


	/**
	 * 根据子项高度设置ListView的高度。
	 *
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int totalHeight = 0;
			// Every row is inflated and measured with unspecified specs (measure(0, 0)), so each
			// height is the row's natural size at that moment.
			int len = listAdapter.getCount();

			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// The sum of the row heights plus one divider between each pair of rows. For example,
			// 3 rows of 60 px with 2 px dividers gives 180 + 2 × 2 = 184 px.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);

		}

	}

	//// 优惠券动态绑定
	public void inintdiscount(
			final List<CounpBean.CouponListBean> coupon_list) {

		// Turns each coupon into a Product whose Picture holds the photo and the price as text.
		// The rows are appended to mListInfos, which onClick clears before each reload so rows are
		// not doubled.
		for (int i = 0; i < coupon_list.size(); i++) {

			Picture picture = new Picture();

			picture.setImagestringid(coupon_list.get(i).getPhoto());

			picture.setTitle(coupon_list.get(i).getPrice() + "");

			Product product = new Product();

			product.setId(coupon_list.get(i).getId());

			product.setPicture(picture);
			mListInfos.add(product);

		}

		// A new adapter and click listener are set on every load, and the listener closes over
		// this call's coupon_list.
		discountlistdapter = new Discountlistdapter(context, mListInfos);

		listdiscount.setAdapter(discountlistdapter);

		listdiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// A coupon worth more than the order total is refused. With totalprice "30", a coupon
			// of 50 shows the toast, while a coupon of 10 is accepted and the paid amount shows
			// 30.0 − 10.0 = 20.0.
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {

				// 优惠券金额大于总价时不可使用
				if (Double.parseDouble(totalprice) < coupon_list
						.get(position).getPrice()) {

					ToastUtils.showShortToast(context, "无法使用优惠券");
				} else {

					BitmapHelp.getBitmapUtils(context).display(imageView_save,
							coupon_list.get(position).getPhoto());

					// 获取点中条目优惠券的ID
					coupon_id = coupon_list.get(position).getId()
							+ "";
					// The server is asked for a new order string that carries the coupon. Until
					// that reply arrives, order still holds the string fetched without it.
					getolderparmga();// 支付宝订单参数随优惠券重新获取
					// Only the labels are updated here; the amount actually charged is whatever
					// the new order string from the server says.
					textView_coupon.setText("￥"
							+ coupon_list.get(position).getPrice()
							);
					// 实付
					textView_actualpay.setText(""
							+ (Double.parseDouble(totalprice) - coupon_list
							.get(position).getPrice()
							));

					// 隐藏优惠卷布局
					linerydiacounts.setVisibility(View.GONE);

				}
			}

		});

	}

	// 获取支付宝订单参数
	public void getolderparmga() {
		// The parameter map is sorted, encrypted with DES3Util and sent to NetUtil.getDate. The
		// reply is parsed so its order string fills the field order.
		Map<String, String> map = new HashMap<String, String>();
		// 选择的支付方式
		map.put("payType", "alipay_app");

		map.put("type", "admin");

		map.put("order_id", order_id + "");

		// If no coupon is chosen, the key is still present with a null value, and
		// SortUtils.sortMap receives it that way.
		map.put("coupon_id", coupon_id);

		String newStr = SortUtils.sortMap(map);

		Log.i("tag", newStr);

		try {
			encode = DES3Util.encode(newStr,
					"PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(
					URL.Url + "order_pay_view.htm",
					encode,

					new com.zhy.http.okhttp.callback.Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
														   int id) throws Exception {

							// Reads the whole body and decodes it with the platform's default
							// charset.
							byte[] arr = response.body().bytes();
							String re = new String(arr);
							return re;
						}

						// Network errors are ignored: order keeps its previous value and no
						// message is shown.
						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public void onResponse(String response, int id) {

							processcarorderJson(response);

							Log.i("tag", response);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void processcarorderJson(String response) {

		// The reply is not checked for a result code; whatever getOrderStr returns replaces order,
		// including null.
		CarOlderBean carolderbean = JsonUtil.json2Bean(response,
				CarOlderBean.class);

		order = carolderbean.getOrderStr();

	}

	// 从订单列表传递过来的order_id,查询订单信息
	private void initorderData() {
		// Asks for the order's goods by user name and order id. A successful reply fills
		// listdetail through proccessorderJson.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("order_id", order_id + "");

		String newStr = SortUtils.sortMap(map);

		// 加密处理
		String encode = null;
		try {
			encode = DES3Util.encode(newStr, "PLACEHOLDER_DES3_KEY_24B");

			NetUtil.getDate(URL.Url + "my_order_view.htm",
					encode,
					new com.zhy.http.okhttp.callback.Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
														   int id) throws Exception {

							byte[] arr = response.body().bytes();
							String re = new String(arr);
							return re;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String response, int id) {
							// 解码
							proccessorderJson(response);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void proccessorderJson(String resp) {
		// 解码

		OrderDetailBean orderJson = JsonUtil.json2Bean(resp,
				OrderDetailBean.class);

		// goodsList is saved before the code is checked, but the rows are drawn only when repCode
		// is "000000". Otherwise the server's result text is shown as a toast.
		String repCode = orderJson.getRepCode();
		String result = orderJson.getResult();
		// 获取商品列表数据
		goodsList = orderJson.getGoodsList();

		if (repCode != null && repCode.equals("000000")) {

			inintnewlistdate(goodsList);
		} else {
			ToastUtils.showShortToast(getApplicationContext(), result);

		}
	}

	public void bindview() {
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {// 获得相应单选按钮的id
						// Maps each radio button id to a payment code (1, 2 or 3) that
						// judmentpaytype reads when the pay button is pressed.
						switch (checkedId) {
							case R.id.radioButton01:

								paytypeencode = 1;

								break;
							case R.id.radioButton12:
								paytypeencode = 2;
								break;
							case R.id.radioButton13:
								paytypeencode = 3;

								break;
							default:
								break;
						}
					}
				});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.igpayback:
				finish();
				break;

			// 选择优惠券
			case R.id.imageView_sa1ve:
				// Clears the old rows first, because inintdiscount appends to mListInfos.
				mListInfos.clear();
				Adddiscount();
				// Each press flips isSortUp to show or hide the coupon panel, but coupons are
				// fetched again on every press, even a press that hides the panel.
				isSortUp = !isSortUp;
				if (isSortUp) {
					linerydiacounts.setVisibility(View.VISIBLE);
				} else {
					linerydiacounts.setVisibility(View.GONE);
				}
				break;

			case R.id.button_pay:

				judmentpaytype();
				break;
			default:
				break;
		}

	}

	private void Adddiscount() {
		// The user name is read again from preferences and is not taken from the field set in
		// onCreate.
		userName = SharedPreferencesUtil.getString(
				getApplicationContext(), "username", null);

		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);

		String newStr = SortUtils.sortMap(map);

		// 加密处理
		String encode = null;
		try {
			encode = DES3Util.encode(newStr, "PLACEHOLDER_DES3_KEY_24B");

			NetUtil.getDate(URL.Url + "coupon.htm", encode,
					new com.zhy.http.okhttp.callback.Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
														   int id) throws Exception {

							byte[] arr = response.body().bytes();
							String re = new String(arr);
							return re;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String response, int id) {
							Log.i("tagcounp", response);

							proccesscouponJson(response);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void proccesscouponJson(String json) {
		// TypeToken gives the Type of CounpBean for JsonUtil.
		Type listType = new TypeToken<CounpBean>() {
		}.getType();

		// 解码

		CounpBean couponJson = JsonUtil.json2Bean(json, listType);
		// A null bean or null coupon list throws inside this try, and the empty catch ends the
		// method without any message.
		try {
			coupon_list = couponJson.getCoupon_list();

			String reqcode = couponJson.getRepCode();

			if (reqcode != null && reqcode.equals("000000")) {

				// If the code is not "000000", the method shows nothing at all. An empty list with
				// a success code shows the "no coupons" toast.
				if (coupon_list.size() > 0) {

					inintdiscount(coupon_list);
				} else {
					ToastUtils.showShortToast(context, "您没有可用的优惠券");
				}

			}

		} catch (Exception e) {

		}
	}

	/**
	 * asynchronous pay for alipay
	 */
	public void payByAlipay() {

		// PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. Its result
		// string travels to mHandler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(HavePayCouponActivity.this);
				// Uses whatever order holds at the moment of the press, which may be empty if
				// order_pay_view.htm has not answered yet.
				String result = alipay.pay(order,

						true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * pay for weixinpay
	 *
	 * @param sign
	 * @param nonceStr
	 * @param prepayId
	 * @param timeStamp
	 * @param partnerId
	 * @param appId
	 */
	private void payByWxpay(String appId, String partnerId, String prepayId,
							String nonceStr, String timeStamp, String sign) {

		// The API object is created and registered with the given app id before the request is
		// sent, and a new one is made on each call.
		api = WXAPIFactory.createWXAPI(this, appId);
		api.registerApp(appId);

		PayReq req = new PayReq();
		req.appId = appId; // 微信开放平台审核通过的应用APPID
		req.partnerId = partnerId; // 微信支付分配的商户号
		req.prepayId = prepayId; // 预支付订单号，app服务器调用“统一下单”接口获取
		req.packageValue = "Sign=WXPay"; // 固定值Sign=WXPay
		req.nonceStr = nonceStr; // 随机字符串
		req.timeStamp = timeStamp;// 时间戳
		req.sign = sign;
		api.sendReq(req);
	}

	/**
	 * pay by coinbin
	 */
	public void payByCoinbin() {

		// 发送参数到服务器,使用余额支付
		getjincoinparmga();

	}

	public void getjincoinparmga() {
		// Same request as getolderparmga except payType is "balance". The reply goes to
		// processcoinJson instead of filling order.
		Map<String, String> map = new HashMap<String, String>();
		// 选择的支付方式
		map.put("payType", "balance");

		map.put("type", "admin");

		map.put("order_id", order_id + "");

		map.put("coupon_id", coupon_id);

		String newStr = SortUtils.sortMap(map);

		Log.i("tag", newStr);

		try {
			encode = DES3Util.encode(newStr,
					"PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(
					URL.Url + "order_pay_view.htm",
					encode,

					new com.zhy.http.okhttp.callback.Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
														   int id) throws Exception {

							byte[] arr = response.body().bytes();
							String re = new String(arr);
							return re;
						}

						@Override
						public void onError(Call call, Exception e, int id) {
						}

						@Override
						public void onResponse(String response, int id) {

							processcoinJson(response);

							Log.i("tag", response);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void processcoinJson(String response) {

		PaySuccessBean paysuccessbean = JsonUtil.json2Bean(response,
				PaySuccessBean.class);

		// Success is a repCode of "000000". Any other code shows the insufficient-coins toast,
		// whatever the server's actual reason.
		if (paysuccessbean.getRepCode().equals("000000")) {

			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(HavePayCouponActivity.this,
					PaySuccessActivity.class);
			startActivity(intent);
		} else {
			Toast.makeText(context, "金币不足", Toast.LENGTH_LONG)
					.show();
		}

	}

	private void judmentpaytype() {

		// 1: 支付宝, 3: 余额
		if (paytypeencode == 1) {

			// The two checks are separate, but paytypeencode holds a single value, so at most one
			// payment path starts per press.
			payByAlipay();
		}

		if (paytypeencode == 3) {

			payByCoinbin();

		}

	}

	// 从服务器删除购物车中的指定商品
	public void delcargoodsfromweb(int store_id, int goodsCart_id,
								   String username) {
		// Removes one cart item on the server, identified by user name, store_id and goodsCart_id.
		// The request is built and encrypted the same way as the other requests here.
		Map<String, String> map = new HashMap<String, String>();

		map.put("userName", username);

		map.put("store_id", store_id + "");

		map.put("goodsCart_id", goodsCart_id + "");

		String newStr = SortUtils.sortMap(map);

		try {

			// 加密处理
			encode = DES3Util.encode(newStr,
					"PLACEHOLDER_DES3_KEY_24B");
			Log.i("tag", "删除成功" + encode);
			// The log line runs before the request is sent, so it prints the encrypted text
			// whatever the result turns out to be.
			NetUtil.getDate(
					URL.Url + "del_goods_cart.htm", encode,

					new com.zhy.http.okhttp.callback.Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
														   int id) throws Exception {

							byte[] arr = response.body().bytes();
							String re = new String(arr);
							return re;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String response, int id) {

							Log.i("tag", response);
							procesdelCarProductJson(response);

						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void procesdelCarProductJson(String rescode) {

		// Parses the deletion reply and reads its result code. repCode must be non-null here, or
		// equals throws.
		DelCarBean delcarbean = JsonUtil
				.json2Bean(rescode, DelCarBean.class);

		String reqcode = delcarbean.getRepCode();

		if (reqcode.equals("000000")) {

		}

	}
}
