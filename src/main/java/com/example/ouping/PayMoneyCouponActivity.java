/*
 * Shows the price details for one order, whose id, totals and delivery fee come from the launching
 * Intent, and lets the user pick a coupon and one of three payment methods before paying. Each
 * server call follows the same path: build a parameter map, sort it with SortUtils, encrypt it
 * with DES3Util, post it through NetUtil, and parse the JSON reply into a bean in the callback.
 * The `order` string for the first payment method is fetched in onCreate and fetched again when a
 * coupon is chosen, and payByAlipay uses whatever value it holds when the pay button is pressed.
 * The Alipay result comes back on a worker thread and reaches the UI through mHandler. On a
 * successful Alipay or balance payment, each cart item in products is deleted on the server and
 * the success screen opens.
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
import com.example.bean.PaySuccessBean;
import com.example.bean.WeixinBean;
import com.example.http.NetUtil;
import com.example.ouping.wxapi.WConstants;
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

/**
 * 价格详情界面
 * 
 */
public class PayMoneyCouponActivity extends Activity implements View.OnClickListener {

	private Button button_pay;
	public String Goods_name="";
	/**
	 * Values for Message.what that mHandler switches on. payByAlipay posts SDK_PAY_FLAG with the
	 * raw result string as msg.obj.
	 */
	private  static final int SDK_PAY_FLAG = 1;
	private  static final int SDK_CHECK_FLAG = 2;
	public TextView txtdetailnameone;
	public  String Goods_price="";
	public TextView txtdetailpriceone;
	private ImageView imageView_back;
	private int goods_id;

	/**
	 * Comes from the Intent as a string and is parsed with Double.parseDouble when a coupon is
	 * tapped, so a missing or non-numeric value throws at that point.
	 */
	public String totalprice = "";
	ListView listdiscount;
	LinearLayout linerydiacounts;
	Button btnchoose;
	ImageView imageView_save;
	
	public TextView textView_sendfee;
	private String sendfee;
	private ListView listdetail;
	private SimpleAdapter adapter;
	private List<Map<String, Object>> list;
	private GoodsdetailBean shouyesalebean;



	public TextView textView_coupon;
	public TextView textView_actualpay;
	public String userName;
	private Intent it;
	/**
	 * 1, 2 and 3 select the Alipay, WeChat and balance branches of judmentpaytype. It starts at 1,
	 * so if the radio group is never changed, Alipay is used.
	 */
	private int paytypeencode=1;
	
	/**
	 * Replaced with the server's list on every successful coupon fetch. The item click listener
	 * indexes it by list position.
	 */
	List<CounpBean.CouponListBean> coupon_list;
	private int order_id;
	/**
	 * Backing list for the coupon adapter. onClick clears it before each refetch so that entries
	 * are not appended twice.
	 */
	private List<Product> mListInfos = new ArrayList<Product>();
	
	Discountlistdapter discountlistdapter;
	private Context context;
	private String order_sn;

	
	private RadioGroup mRadioGroup;
	/**
	 * Stays null until a coupon is accepted, and is put into every payment parameter map as it
	 * stands.
	 */
	String coupon_id;
	/**
	 * Set only for cart checkouts. Each map must hold a String "goodname", a Double "goodprice",
	 * Integer "goodcount", "Store_id" and "GoodsCart_id", because the code casts these directly.
	 */
	List<Map<String,Object>> products;
	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there and can show Toasts and start activities.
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
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayMoneyCouponActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// For a single-goods order products is null, and the resulting exception is
					// swallowed here, so the success screen still opens.
					try{
						for(int i=0;i<products.size();i++){
							int Store_id = (Integer)(products.get(i)).get("Store_id");
							int GoodsCart_id = (Integer)(products.get(i)).get("GoodsCart_id");
							// Sends one delete request per cart item. None of these requests is
							// awaited before the success screen starts.
							delcargoodsfromweb(Store_id,GoodsCart_id,userName);
						}
					}catch(Exception e){}
					Intent intent = new Intent(PayMoneyCouponActivity.this, PaySuccessActivity.class);
					startActivity(intent);
					

				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayMoneyCouponActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PayMoneyCouponActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
						// The failure screen gets the chosen method and the current order string.
						Intent intent = new Intent(PayMoneyCouponActivity.this, PayFailureActivity.class);
						intent.putExtra("paytypeencode",paytypeencode);
						intent.putExtra("order", order);
						startActivity(intent);

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayMoneyCouponActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Signed order string for the Alipay SDK, taken from the order_pay_view reply. It stays empty
	 * until the first reply is parsed.
	 */
	public String order = "";
	private String encode;
	
	private String[] payTypeList = { "alipay_app", "balance", "weixin" };
	/**
	 * Reads the Intent extras, binds the views and starts the first fetch of payment parameters.
	 * The order of steps matters: Goods_name and Goods_price must be set before initView writes
	 * them into the text views, and Goods_name must be present because equals is called on it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_money_coupon);//设置布局
		context = this;
		//接受数据
		sendfee = getIntent().getStringExtra("sendfee");
		Goods_price= getIntent().getStringExtra("Goods_price");
		Goods_name= getIntent().getStringExtra("Goods_name");
		goods_id = getIntent().getIntExtra("goods_id",0);
		order_id = getIntent().getIntExtra("order_id",0);
		
		initView();
		userName = SharedPreferencesUtil.getString(context,"username", null);
		
		// The name "carname" marks a checkout of several cart items. The per-item list replaces
		// the single name and price rows.
		if(Goods_name.equals("carname")){
			products=(List<Map<String, Object>>) getIntent().getSerializableExtra("list");
			inintnewlistdate(products);
			txtdetailnameone.setVisibility(View.GONE);
			txtdetailpriceone.setVisibility(View.GONE);
		}
		totalprice = getIntent().getStringExtra("totalprice");
		order_sn = getIntent().getStringExtra("order_sn");
		// Shows the total without any coupon. The item click handler overwrites it once a coupon
		// is applied.
		textView_actualpay.setText("￥"+totalprice);
		textView_sendfee.setText("￥"+sendfee);
		// An order_id of 0 means the extra was missing, since 0 is the default used by
		// getIntExtra. In that case no payment parameters are fetched and `order` stays empty.
		if(order_id==0){
			Toast.makeText(context, "没有order_id", Toast.LENGTH_SHORT).show();
			Toast.makeText(context, order_sn, Toast.LENGTH_SHORT).show();
		}else{
			getolderparmga();
			
		}
	
	}
	/**
	 * Looks up the views and registers this activity as the click listener for the back, coupon
	 * and pay controls. It ends with bindview so that the payment radio group is wired up as well.
	 */
	public void initView(){
		txtdetailnameone = (TextView) findViewById(R.id.txtdetailname);
		txtdetailnameone.setText(Goods_name);
		txtdetailpriceone = (TextView) findViewById(R.id.txtdetailpriceone);
		txtdetailpriceone.setText("￥"+Goods_price);
		textView_sendfee = (TextView) findViewById(R.id.textView_n22a22me);
		textView_coupon = (TextView) findViewById(R.id.textView_namwwe);
		listdetail = (ListView) findViewById(R.id.listdetail);
		textView_actualpay = (TextView) findViewById(R.id.textView_ndasdame);
		imageView_back = (ImageView) findViewById(R.id.igpayback);
		imageView_back.setOnClickListener(this);
		listdiscount = (ListView) findViewById(R.id.listdiscount);
		linerydiacounts = (LinearLayout) findViewById(R.id.linerydiacounts);
		btnchoose = (Button) findViewById(R.id.imageView_sa1ve);
		btnchoose.setOnClickListener(this);
		
		imageView_save = (ImageView) findViewById(R.id.imageView_save);
		mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		button_pay = (Button)findViewById(R.id.button_pay);
		button_pay.setOnClickListener(this);
		bindview();
	}
	
	/**
	 * Builds one row per cart item with its name and line total price*count. For example, 12.5 × 3
	 * shows "￥37.5". The ListView is then sized to show every row without scrolling.
	 */
	public void inintnewlistdate(List<Map<String, Object>> commenlist) {  
        list = new ArrayList<Map<String, Object>>();  
        for(int i=0;i<commenlist.size();i++) {  
        	Double price=(Double) commenlist.get(i).get("goodprice");
        	int count=(Integer) commenlist.get(i).get("goodcount");
        	Map<String, Object> map = new HashMap<String, Object>();  
        	map.put("wulianhotname", (String) commenlist.get(i).get("goodname"));  
        	map.put("wulianhottime","￥"+price*count);  
        	list.add(map);  
        }  

        adapter = new SimpleAdapter(this, list,  
                R.layout.payuser,new String[] { "wulianhotname", "wulianhottime" },   
                new int[] { R.id.wulianhotname, R.id.wulianhottime });  

        listdetail.setAdapter(adapter);  
        listdetail.setFocusable(false);
        setListViewHeightBasedOnChildren(listdetail);
    }  
	 /**
	  * Returns without changes when the adapter is null. Otherwise it sums the measured height of
	  * every row plus one divider between each pair of rows. For example, 3 rows of 60px with a
	  * 2px divider give 180 + 2×2 = 184.
	  */
	 public void setListViewHeightBasedOnChildren(ListView listView) {    
   
	        ListAdapter listAdapter = listView.getAdapter();      
	        if (listAdapter == null) {    
	            return;    
	        }     
   
	        int totalHeight = 0;  
	        int len = listAdapter.getCount();
	        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目    
	            View listItem = listAdapter.getView(i, null, listView);    
	            // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each row reports its
	            // natural height.
	            listItem.measure(0, 0); // 计算子项View 的宽高
	            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度   
	        }   
   
	        ViewGroup.LayoutParams params = listView.getLayoutParams();    
	        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));    
	        // listView.getDividerHeight()获取子项间分隔符占用的高度    
	        // params.height最后得到整个ListView完整显示需要的高度    
	        listView.setLayoutParams(params);    
	    }  
	/**
	 * Wraps each coupon in a Product whose Picture carries the coupon photo and its price as the
	 * title, and builds a new adapter over mListInfos on every call.
	 */
	public void inintdiscount(final List<CounpBean.CouponListBean> coupon_list){
		for(int i=0;i<coupon_list.size();i++){
			//第一步：new一个Picture对象，并实例init里面的字段
		    Picture picture=new Picture();
		    picture.setImagestringid(coupon_list.get(i).getPhoto());
		    picture.setTitle(coupon_list.get(i).getPrice()+"");
		    
		    //第二步：new一个Product对象，并实例init里面的字段
		    Product product=new Product();
		    product.setId(coupon_list.get(i).getId());
		    
		    product.setPicture(picture);
		    mListInfos.add(product);
		}
		discountlistdapter = new Discountlistdapter(context, mListInfos);
		listdiscount.setAdapter(discountlistdapter);
		listdiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A coupon is refused only when its price exceeds the order total. A coupon equal
				// to the total is accepted and brings the amount to 0.
				if(Double.parseDouble(totalprice)<coupon_list.get(position).getPrice()){
					ToastUtils.showShortToast(context,"无法使用优惠券");
				}else{

					BitmapHelp.getBitmapUtils(context).display(imageView_save, coupon_list.get(position).getPhoto());
					// coupon_id must be set before getolderparmga, so that the refetched order
					// string includes the discount.
					coupon_id=coupon_list.get(position).getId()+"";
					getolderparmga();// 支付宝订单参数随优惠券重新获取
					textView_coupon.setText("￥"+coupon_list.get(position).getPrice());
					// Shows total minus coupon with no currency sign. For example, "100" with a
					// 20.0 coupon shows "80.0".
					textView_actualpay.setText(Double.parseDouble(totalprice)-coupon_list.get(position).getPrice()+"");
					 linerydiacounts.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * 获取支付宝支付的订单参数
	 */
	public void getolderparmga() {
		// Parameters for the Alipay order string. coupon_id may still be null here.
		Map<String,String> map=new HashMap<String,String>();
		map.put("payType","alipay_app");
		map.put("type","admin");
		map.put("order_id",order_id+"");
		map.put("coupon_id",coupon_id);
		String newStr=SortUtils.sortMap(map);
		Log.i("tag", newStr);
		try {
			// The shared field encode is overwritten by every request the activity makes.
			encode = DES3Util.encode(newStr, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "order_pay_view.htm",encode, new com.zhy.http.okhttp.callback.Callback<String>() {

		                @Override
		                public String parseNetworkResponse(Response response, int id) throws Exception {
		                    byte[] bytes = response.body().bytes();
		                    // Decodes the body with the platform default charset.
		                    String str = new String(bytes);
		                    return str;
		                }

		                @Override
		                public void onResponse(String response, int id) {
		                	processcarorderJson(response);
		                	Log.i("tag", response);
		                }

		                // If the request fails, `order` keeps its earlier value, which is empty if
		                // no reply has arrived yet.
		                @Override
		                public void onError(Call call, Exception e, int id) {

		                }
		            });
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Stores the order string that payByAlipay hands to PayTask and that the failure screen
	 * receives.
	 */
	public void processcarorderJson(String carorderjson) {
		CarOlderBean carOlderBean = JsonUtil.json2Bean(carorderjson, CarOlderBean.class);
		order=carOlderBean.getOrderStr();
		
	}
	/**
	 * 给支付方式单选组绑定事件
	 */
	public void bindview(){
		// Maps each radio button to the paytypeencode value that judmentpaytype switches on.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			// @param checkedId 选中的RadioButton的id
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton01:
					paytypeencode=1;
					break;
				case R.id.radioButton12:
					paytypeencode=2;
					break;
				case R.id.radioButton13:
					paytypeencode=3;
					break;
				default:
					break;
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.igpayback:
			finish();
			break;
		case R.id.imageView_sa1ve:
			// Clearing first keeps the coupon list from holding entries from an earlier fetch.
			mListInfos.clear();
			Adddiscount();
			// Toggles the coupon panel: odd clicks show it and even clicks hide it. A fetch is
			// started on every click, including the ones that hide the panel.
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
	private boolean isSortUp;
	// 我的优惠卷
	private void Adddiscount() {
		userName=SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		Map<String, String> map=new HashMap<String, String>();
		map.put("userName", userName);
		String s =SortUtils.sortMap(map);
		try {
			String encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "coupon.htm",encode,new com.zhy.http.okhttp.callback.Callback<String>() {
	                @Override
	                public String parseNetworkResponse(Response response, int id) throws Exception {
	                    byte[] bytes = response.body().bytes();
	                    String str = new String(bytes);
	                    return str;
	                }

	                @Override
	                public void onResponse(String response, int id) {
	                	Log.i("tagcounp", response);
	                	proccesscouponJson(response);

	                }

	                @Override
	                public void onError(Call call, Exception e, int id) {

	                }
	            });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Fills the coupon list only when the code is "000000" and the list is non-empty. An empty
	 * list shows a notice, and any exception, such as a null bean or a null list, is swallowed
	 * silently.
	 */
	private void proccesscouponJson(String result) {
		Type listType = new TypeToken<CounpBean>(){}.getType();
		CounpBean counpBean = JsonUtil.json2Bean(result,listType);//(String jsonStr,Type type)
		try{
			coupon_list=counpBean.getCoupon_list();
			String RepCode = counpBean.getRepCode();// 结束代码
			if(RepCode != null && RepCode.equals("000000")){
				if(coupon_list.size()>0){
					inintdiscount(coupon_list);
				}else{
					ToastUtils.showShortToast(context,"您没有可用的优惠券");
				}
				}
		}catch(Exception e){}
				
		
	}
	/**
	 * 支付宝支付
	 * 
	 */
	public  void payByAlipay(){
		// PayTask.pay blocks until the payment finishes, so it runs on a new thread. The result
		// string is posted back to mHandler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayMoneyCouponActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(order, true);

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
	 * 微信支付 
	 */
	private void payByWxpay(String appId ,String partnerId,String prepayId,String nonceStr,
			String timeStamp,String sign) {

        // Registers the app with WConstants.APP_ID and sends a PayReq built from the server-signed
        // fields. No result is handled in this method.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(MyApp.getContext(), null);
        msgApi.registerApp(WConstants.APP_ID);

		PayReq req = new PayReq();
		req.appId = appId;

		req.partnerId = partnerId;
		req.prepayId = prepayId;
		// Fixed package value sent with every request, next to the server-provided fields.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.sign = sign;

		Log.i("tag", "appId:"+appId+"partnerId:"+ partnerId+ "prepayId:"+ prepayId+ "nonceStr:"+ nonceStr+ "timeStamp:"
				+ timeStamp + "sign" + sign + ",");
		msgApi.sendReq(req);
	
	}
	/**
	 * 获取微信支付的参数
	 */
	public void getweixinparmga() {
		// Same request as getolderparmga except payType is "weixin". It is fetched at click time,
		// and the reply either launches WeChat payment or opens the failure screen.
		Map<String,String> map=new HashMap<String,String>();
		map.put("payType","weixin");
		map.put("type","admin");
		map.put("order_id",order_id+"");
		map.put("coupon_id",coupon_id);
		String newStr=SortUtils.sortMap(map);
		Log.i("tag", newStr);
		try {
			encode = DES3Util.encode(newStr, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "order_pay_view.htm",encode, new com.zhy.http.okhttp.callback.Callback<String>() {

		                @Override
		                public String parseNetworkResponse(Response response, int id) throws Exception {
		                    byte[] bytes = response.body().bytes();
		                    String str = new String(bytes);
		                    return str;
		                }

		                @Override
		                public void onResponse(String response, int id) {
		                	processweixinJson(response);
		                }

		                @Override
		                public void onError(Call call, Exception e, int id) {

		                }
		            });
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public void processweixinJson(String carorderjson) {
		WeixinBean weixinBean =  JsonUtil.json2Bean(carorderjson, WeixinBean.class);
		// 以结果码判断接口调用是否成功
		if(weixinBean.getRepCode().equals("000000")){
			// The six fields come from the bean's xml object and are passed unchanged into the
			// PayReq.
			String appId = weixinBean.getXml().getAppid();
			String partnerId = weixinBean.getXml().getPartnerid();
			String prepayId = weixinBean.getXml().getPrepayid();
			String nonceStr = weixinBean.getXml().getNoncestr();
			String timeStamp = weixinBean.getXml().getTimestamp();
			String sign = weixinBean.getXml().getSign();
			payByWxpay(  appId,   partnerId,   prepayId,   nonceStr,   timeStamp,   sign);
			// 跳转到微信支付页面
		}else{
			
			// 跳转到微信支付失败页面
			Intent intent = new Intent(this, PayFailureActivity.class);
			// Unlike the Alipay failure path, no order extra is attached here.
			intent.putExtra("paytypeencode", paytypeencode);
			startActivity(intent);
			
		}
		
	}
	/**
	 * 金币支付
	 */
	public void payByCoinbin() {
		// Balance payment needs no client SDK. It is a single server request whose reply settles
		// the outcome.
		getjincoinparmga();
}
	/**
	 * 获取金币支付的参数
	 */
	public void getjincoinparmga() {
		// Same parameter set as the other payment requests, with payType "balance".
		Map<String,String> map=new HashMap<String,String>();
		map.put("payType","balance");
		map.put("type","admin");
		map.put("order_id",order_id+"");
		map.put("coupon_id",coupon_id);
		String newStr=SortUtils.sortMap(map);
		Log.i("tag", newStr);
		try {
			encode = DES3Util.encode(newStr, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "order_pay_view.htm",encode, new com.zhy.http.okhttp.callback.Callback<String>() {
		                @Override
		                public String parseNetworkResponse(Response response, int id) throws Exception {
		                    byte[] bytes = response.body().bytes();
		                    String str = new String(bytes);
		                    return str;
		                }

		                @Override
		                public void onResponse(String response, int id) {
		                	processcoinJson(response);
		                	Log.i("tag", response);
		                }

		                @Override
		                public void onError(Call call, Exception e, int id) {

		                }
		            });
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}
	
	public void processcoinJson(String json) {
		
		PaySuccessBean paySuccessBean = JsonUtil.json2Bean(json, PaySuccessBean.class);
		
		// 以结果码判断接口调用是否成功
		if(paySuccessBean.getRepCode().equals("000000")){
			// A "000000" code means the balance payment went through. The cart cleanup and success
			// screen then follow the same steps as the Alipay success branch.
			Toast.makeText(PayMoneyCouponActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
			// As in handleMessage, a null products list for a single-goods order is swallowed
			// here.
			try{
				for(int i=0;i<products.size();i++){
					int Store_id = (Integer)(products.get(i)).get("Store_id");
					int GoodsCart_id = (Integer)(products.get(i)).get("GoodsCart_id");
					delcargoodsfromweb(Store_id,GoodsCart_id,userName);
				}
			}catch(Exception e){}
			Intent intent = new Intent(PayMoneyCouponActivity.this, PaySuccessActivity.class);
			startActivity(intent);
		}else{
			// Every code other than "000000" is shown as an insufficient balance. The duration 1
			// equals Toast.LENGTH_LONG.
			Toast.makeText(context, "金币不足", 1).show();
		}
		
		
	}
	/**
	 * 判断支付方式的类型，来访问接口
	 */
	private void judmentpaytype() {
		
		// The ifs are independent, but paytypeencode holds one value, so only one branch runs.
		// Alipay uses the order string fetched earlier, while WeChat and balance fetch their
		// parameters at click time.
		if(paytypeencode==1){
			payByAlipay();
		}
		if(paytypeencode==2){
			getweixinparmga();
			
		}
		if(paytypeencode==3){
			payByCoinbin();
			
		}
	}
	/**
	 * Removes one cart entry on the server, identified by store id, cart id and user name.
	 */
	public void delcargoodsfromweb(int store_id,int goodsCart_id,String  username){
		Map<String,String>  map=new HashMap<String,String>();
		map.put("userName", username);
		map.put("store_id", store_id+"");
		map.put("goodsCart_id",goodsCart_id+"");
		String s=SortUtils.sortMap(map);
		try {
			encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "del_goods_cart.htm", encode,new com.zhy.http.okhttp.callback.Callback<String>() {
	            @Override
	            public String parseNetworkResponse(Response response, int id) throws Exception {
	                byte[] bytes = response.body().bytes();
	                String str = new String(bytes);
	                return str;
	            }
	            @Override
	            public void onResponse(String response, int id) {
	            	Log.i("tag",response );
	            	procesdelCarProductJson(response);
	            }

	            @Override
	            public void onError(Call call, Exception e, int id) {

	            }
	        });
		
		} catch (Exception e) {
			e.printStackTrace();
			}

		
	}
	/**
	 * Parses the delete reply and reads its result code. Neither outcome changes the screen.
	 */
	public void procesdelCarProductJson(String result) {
		DelCarBean  carProductBean = JsonUtil.json2Bean(result, DelCarBean .class);
		String RepCode = carProductBean.getRepCode();// 结束代码
		if(RepCode.equals("000000")){
			
		}
		}
	  /**
	   * Converts milliseconds to whole seconds by integer division. For example, 5999 ms gives 5.
	   */
	  private long genTimeStamp() {  
	        return System.currentTimeMillis() / 1000;  
	    } 
}
