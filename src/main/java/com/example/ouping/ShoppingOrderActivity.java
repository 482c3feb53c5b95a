/*
 * Order-confirmation screen that loads the goods being bought and the user's saved addresses, lets
 * the user pick an address and a pickup or delivery option, then submits the order and opens the
 * payment screen. The intent extra "payways" chooses the mode. In "alonepay" mode, one item is
 * fetched from goods_list.htm by goods_id and shown with the quantity in "paycount". In "carpay"
 * mode, the cart rows passed in "list" are fetched from cart_goods.htm and grouped by store. Every
 * request follows the same path: a parameter map is sorted by SortUtils, encoded with DES3Util,
 * sent through NetUtil, and the response body is read as a string and parsed by JsonUtil into a
 * bean. The order itself goes to new_order_save.htm, using the shared state addressId, transport,
 * the fetched goods list and the text of textView_price as the total. The returned order_sn and
 * order_id then travel to PayMoneyCouponActivity through a delayed Handler message.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.CarGoodsdetailBean;
import com.example.bean.EditInfoBean;
import com.example.bean.GoodsdetailBean;
import com.example.bean.MyAddressBean;
import com.example.bean.OrderSuccessBean;
import com.example.http.NetUtil;
import com.example.select_provice_demo.SelectCitiesDialogActivity;
import com.example.utils.DES3Util;
import com.example.utils.JsonUtil;
import com.example.utils.SharedPreferencesUtil;
import com.example.utils.SortUtils;
import com.google.gson.reflect.TypeToken;
import com.jock.entity.GroupInfo;
import com.jock.entity.ProductInfo;
import com.jock.tbshopcar.dao.ShoppingCartBean;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.talrovo.Wuliandivide;
import org.jalmevex.dateadapter.Gotopayadapter;
import org.jalmevex.dateadapter.MyAddressAdapter;
import org.jalmevex.dateadapter.ShopcartExpandableListViewAdapter;

import talletro.NewExpandaleListView;

/**
 * One onClick serves every view that initView registers with this activity as its listener,
 * switching on the view id.
 */
public class ShoppingOrderActivity extends Activity implements View.OnClickListener {
	/**
	 * One group per store, built by virtualData or virtualCarData; the GroupInfo id is the store
	 * id as a string.
	 */
	private List<GroupInfo> groups = new ArrayList<GroupInfo>();// 组元素数据列表
	/**
	 * Products for each group, keyed by the same store-id string as its GroupInfo, so
	 * Gotopayadapter can pair each group with its children.
	 */
	private Map<String, List<ProductInfo>> children = new HashMap<String, List<ProductInfo>>();
	NewExpandaleListView exListView;
	private RadioButton radioButtonaloneways, radioButtonsendways;
	/* 声明Button */
	private Button button_total_pay, button_add_address,
			button_modify_address;
	/* 声明ImageView */
	private ImageView imageView_back;
	/* 声明TextView */
	private TextView tv_go_to_pay, tv_total_price, tv_delete, textView_price;
	private int flag = 5;
	private Bundle bundle;
	private CheckBox cb_check_all;
	private List<Wuliandivide> mlist;

	private GoodsdetailBean shouyesalebean;

	/* 声明Intent */
	private Intent it;
	/**
	 * order_sn is filled from the new_order_save.htm reply; paycount is the quantity string from
	 * the intent and is parsed with Integer.valueOf wherever it is used.
	 */
	private String order_sn, paycount = "1";
	/**
	 * Cart total with the text before the first "￥" removed in onCreate, e.g. "合计:￥25.50" becomes
	 * "25.50", so that Double.valueOf can parse it.
	 */
	public String totalprice = "";
	
	CarGoodsdetailBean carGoodsdetailBean;
	List<CarGoodsdetailBean.CarEveryGoodsbean> clist;
	
	List<GoodsdetailBean.EveryGoodsbean> list;
    List<GoodsdetailBean.EveryGoodsbean> carlist;
	private int order_id;
	List<MyAddressBean.ListBean> listBeans;
	/**
	 * transport is sent as the "transport" order parameter: 0 while the pickup radio button is
	 * checked, 1 for delivery.
	 */
	private int goods_id, store_id, transport = 0;
	private double totalPrice = 0.00;

	/* 声明Context */
	private Context context;

	private String[] picname = { "吃喝天下", "生活实用", "娱乐时尚", "精选名车" };
	/* 声明RadioGroup */
	private RadioGroup radiosendways;
	/**
	 * addressId is sent as "addr_id" and is set from the first fetched address or from a tapped
	 * row; sendway (1 pickup, 2 delivery) decides the "sendfee" extra passed on for payment.
	 */
	private int addressId,sendway=1;
	private ListView listadress;
	private LinearLayout meisadress, chuleadress;
	private int[] imagegridchaoshi = {
			 R.drawable.icon_wine_2,  R.drawable.icon_wine_2,
			 R.drawable.icon_wine_2,  R.drawable.icon_wine_2 };
	private TextView textView_shopping_address1, textView_shopping_address2,
			textView_address,radioButton14;
	private String encode, username;
	private EditText editText_msg;

	private MyAddressAdapter adapter;
	private InputMethodManager mMethodManager;

	private ShopcartExpandableListViewAdapter selva;
	ArrayList<ShoppingCartBean> mListGoods;
	private int totalCount = 0;
	private String commendate, payways;
	List<ProductInfo> products;
	/**
	 * Cart rows chosen on the cart screen; each map holds "ID", "Numb" and "GoodsCart_id" as
	 * strings, in the order the cart screen sent them.
	 */
	List<Map<String, String>> toBeDeleteGroups;
	List<ShoppingCartBean.Goods> toBeDeleteProducts;
	private Gotopayadapter mGotopayadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopping_order);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		context = this;
		carlist = new ArrayList<GoodsdetailBean.EveryGoodsbean>();
		// Views must exist before any network callback below writes into them.
		initView();
		it = new Intent();
	
		username = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		// Both ids fall back to 98454 when the extra is absent.
		goods_id = getIntent().getIntExtra("goods_id", 98454);
		store_id = getIntent().getIntExtra("store_id", 98454);
		payways = getIntent().getStringExtra("payways");
        paycount=getIntent().getStringExtra("paycount");
		// The address list is fetched in both modes, because both submit paths refuse to order
		// without at least one address.
		getadressdatefromweb();
     
		if (payways.equals("carpay")) {
			/* 从购物车页面获取已选择的商品 */
			toBeDeleteGroups = (List<Map<String, String>>) getIntent()
					.getSerializableExtra("list");
			totalprice=getIntent().getStringExtra("totalprice");
			Log.i("mytag", totalprice);
			// Keeps only the part after the first "￥"; a string without that sign makes index 1
			// fail.
			totalprice=totalprice.split("￥")[1];
			Log.i("mytag", totalprice);
			// The request result later builds clist, the grouped list and productlists; the
			// displayed price is set right away from the intent total.
			getCarOrderChoicedatefromweb();
			textView_price.setText(totalprice);
			
		}
	
		/* 单独结余 给出总价和数量 */
		if (payways.equals("alonepay")) {
			// In this mode the price shown is computed when the goods reply arrives (see
			// processdetailJson).
			getdetaildatefromweb();
		}
    	
	}

	/* 实例化视图控件 */
	private void initView() {
		button_total_pay = (Button) findViewById(R.id.button_total_pay);
		button_total_pay.setOnClickListener(this);// 去结算
		button_add_address = (Button) findViewById(R.id.button_add_address);
		button_add_address.setOnClickListener(this);// 增加
		button_modify_address = (Button) findViewById(R.id.button_modify_address);
		button_modify_address.setOnClickListener(this);// 修改
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		imageView_back.setOnClickListener(this);
		findViewById(R.id.zone_service).setOnClickListener(this);// 服务
		exListView = (NewExpandaleListView) findViewById(R.id.listgouwu);
		textView_price = (TextView) findViewById(R.id.textView_price);
		radioButton14 = (TextView) findViewById(R.id.radioButton14);
		textView_shopping_address1 = (TextView) findViewById(R.id.textView_shopping_address1);
		textView_shopping_address2 = (TextView) findViewById(R.id.textView_shopping_address2);
		textView_address = (TextView) findViewById(R.id.textView_addres);
		radiosendways = (RadioGroup) findViewById(R.id.radiosendways);
		radioButtonaloneways = (RadioButton) findViewById(R.id.radioButtonaloneways);
		radioButtonsendways = (RadioButton) findViewById(R.id.radioButtonsendways);
		// Click registers its listener on radiosendways, so it must run after that view is looked
		// up above.
		Click();
		editText_msg = (EditText) findViewById(R.id.pleaseti222tle);
		listadress = (ListView) findViewById(R.id.listadress);
		meisadress = (LinearLayout) findViewById(R.id.meisadress);
		chuleadress = (LinearLayout) findViewById(R.id.chuleadress);
		textView_shopping_address1.setHint("请填写收货人");
		textView_shopping_address2.setHint("请填写收货人手机号码");
		textView_address.setHint("请填写收货人地址");
	}

	/**
	 * Shows the saved addresses in listadress; tapping a row copies its name, phone and address
	 * into the summary views, stores its id in addressId, hides the list panel and shows the
	 * summary panel.
	 */
	public void bindlistdate(final List<MyAddressBean.ListBean> listBeans) {
		adapter = new MyAddressAdapter(context, listBeans);
		listadress.setAdapter(adapter);

		listadress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				/* 这里获取到listBeans中的地址，存进来 */
				textView_shopping_address1.setText(listBeans.get(position)
						.getTrueName());
				textView_shopping_address2.setText(listBeans.get(position)
						.getTelephone());
				textView_address.setText("");
				// The province, city and district parts and area_info are joined with no
				// separator.
				textView_address.setText(listBeans.get(position).getP_name()
						+ listBeans.get(position).getX_name()
						+ listBeans.get(position).getC_name()
						+ listBeans.get(position).getArea_info());
				addressId = listBeans.get(position).getId();
				meisadress.setVisibility(View.GONE);
				chuleadress.setVisibility(View.VISIBLE);
			}

		});

	}

	public void Click() {
		radiosendways
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Pickup shows the base total. Delivery adds the fee shown in
						// radioButton14, e.g. total "25.5" with fee "5" shows 30.5. The shown text
						// is what the order sends as totalPrice.
						switch (checkedId) {
						case R.id.radioButtonaloneways:
							transport = 0;
							if (payways.equals("carpay")) {
								textView_price.setText(totalprice);
								// Round-trips the cart total through Double so the text shows in
								// Java's double format, e.g. "25" becomes "25.0".
								totalfee = Double.valueOf(totalprice);
								textView_price.setText(totalfee + "");
							}
							if (payways.equals("alonepay")) {
								textView_price.setText(alonetotal + "");
							}
							sendway=1;
							break;
						case R.id.radioButtonsendways:
							    sendway =2;
								if(payways.equals("carpay")){
									textView_price.setText(totalprice);
									 Double sendprice=   Double.valueOf(radioButton14.getText().toString());
									totalfee = Double.valueOf(totalprice) + sendprice;								
									textView_price.setText(totalfee + "");
								}
								if(payways.equals("alonepay")){
									textView_price.setText(alonetotal+ "");
									 Double sendprice=   Double.valueOf(radioButton14.getText().toString());
									 // alonetotal is not changed here, so switching back to pickup
									 // restores the price without the fee.
									 double   totalfe =alonetotal + sendprice;								
									textView_price.setText(totalfe + "");
								}
								transport = 1;
							break;
						}

					}
				});
	}

	/**
	 * Builds one group per fetched item, keyed by its store id, and gives each group a single
	 * product whose quantity is paycount; it then binds the adapter and expands every group.
	 */
	private void virtualData(List<GoodsdetailBean.EveryGoodsbean> list) {
		for (int i = 0; i < list.size(); i++) {
			groups.add(new GroupInfo(list.get(i).getStore_id() + "", list
					.get(i).getStore_name()));
			products = new ArrayList<ProductInfo>();
			products.add(new ProductInfo(list.get(i).getStore_id() + "", list
					.get(i).getGoods_name(), list.get(i).getUrl(), list.get(i)
					.getGoods_name(), list.get(i).getGoods_price(), Integer
					.valueOf(paycount)));
			// children is keyed by the group id, so two items with the same store id leave only
			// the later product list under that key.
			children.put(groups.get(i).getId(), products);
		}
		mGotopayadapter = new Gotopayadapter(groups, children, context);// 组信息
																			// 、子信息
		exListView.setAdapter(mGotopayadapter);
		/* 展开所有组 */
		for (int i = 0; i < mGotopayadapter.getGroupCount(); i++) {
			exListView.expandGroup(i);
		}
	}

	List<Map<String, Object>> productlists;

	/**
	 * Groups cart goods by store and builds the product maps in productlists, which the handler
	 * passes to the payment screen for a cart order.
	 */
	private void virtualCarData(
			List<CarGoodsdetailBean.CarEveryGoodsbean> cargoodlist) {
		 productlists=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < cargoodlist.size(); i++) {
			/* 确定组信息，其中组信息里面有重复id需要去掉 */
			groups.add(new GroupInfo(cargoodlist.get(i).getStore_id() + "",
					cargoodlist.get(i).getStore_name()));
			// Each later item with the same store id bumps i, so the outer loop skips those rows.
			// For example, store ids [7,7,9] add group 7, skip index 1, then add group 9.
			for (int j = i + 1; j < cargoodlist.size(); j++) {
				if (cargoodlist.get(i).getStore_id() == cargoodlist.get(j)
						.getStore_id()) {
					i++;
				}
			}
		}
		/* 确定子信息 */
		for (int i = 0; i < groups.size(); i++) {
			List<ProductInfo> products = new ArrayList<ProductInfo>();
			for (int j = 0; j < cargoodlist.size(); j++) {
				if (groups.get(i).getId()
						.equals(cargoodlist.get(j).getStore_id() + "")) {
				    Map<String, Object> map=new HashMap<String, Object>();
					// The quantity for item j comes from toBeDeleteGroups at the same index j, so
					// the cart_goods.htm reply is expected in the same order as the selected rows.
					products.add(new ProductInfo(cargoodlist.get(j)
							.getStore_id() + "", cargoodlist.get(j)
							.getGoods_name(), cargoodlist.get(j)
							.getGoods_photo(), cargoodlist.get(j)
							.getGoods_name(), cargoodlist.get(j)
							.getStore_price(), Integer.parseInt(toBeDeleteGroups.get(j)
							.get("Numb"))));
					    map.put("goodname", cargoodlist.get(j).getGoods_name());
					    map.put("goodprice", cargoodlist.get(j).getStore_price());
						map.put("goodcount", Integer.parseInt(toBeDeleteGroups.get(j)
							.get("Numb")));
						map.put("Store_id", cargoodlist.get(j).getStore_id());
						// GoodsCart_id goes along in the map so the payment screen receives each
						// cart row's id.
						map.put("GoodsCart_id",  Integer.parseInt(toBeDeleteGroups.get(j)
								.get("GoodsCart_id")));
						productlists.add(map);
						}
			}
			children.put(groups.get(i).getId(), products);// 将组元素的一个唯一值，这里取ID，作为子元素的key
		}
		mGotopayadapter = new Gotopayadapter(groups, children, context);// 组信息
																			// 、子信息
		exListView.setAdapter(mGotopayadapter);
		/* 展开所有组 */
		for (int i = 0; i < mGotopayadapter.getGroupCount(); i++) {
			exListView.expandGroup(i);
		}
	}

	@Override
	public void onClick(View v) {
		// This local Intent shadows the field, so the field built in onCreate stays untouched for
		// the handler.
		Intent it = new Intent();

		switch (v.getId()) {
		case R.id.imageView_back:// 返回
			finish();
			break;
		case R.id.button_add_address:
			Intent intent = new Intent(ShoppingOrderActivity.this,
					SelectCitiesDialogActivity.class)
					.putExtra("address", textView_address.getText().toString());
			// Request code 1001 is the one onActivityResult checks before adding the address.
			this.startActivityForResult(intent, 1001);

			break;
		/* 点击跳转 */
		case R.id.zone_service:
			it.setClass(ShoppingOrderActivity.this, MainActivity.class);
			// Opens MainActivity with "mainnumber" set to 5.
			it.putExtra("mainnumber", 5);
			startActivity(it);
			break;

		case R.id.button_modify_address:
			// Shows the address list again and hides the summary, so the user can tap another
			// saved address.
			meisadress.setVisibility(View.VISIBLE);
			chuleadress.setVisibility(View.GONE);
			break;

		case R.id.button_total_pay:
			/* 这里拿到网址，并且拿到用户选择的地址 */
			totalpayJson();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据上面发送过去的请求吗来区别
		if (requestCode == 1001 && resultCode == SelectCitiesDialogActivity.SELECT_CITY) {
			commendate = data.getStringExtra("address");
			/* 这里将新增的地址添加进去 先用split分隔一下字符串 */
			AddAddress(commendate.split(",")[1], commendate.split(",")[2],
					commendate.split(",")[3], commendate.split(",")[4]);

		}

	}

	/* 绑定地址 */
	public void getadressdatefromweb() {
		// Reads the stored user name and sends it as "userName"; the reply is handed to
		// processadressJson.
		String username = SharedPreferencesUtil.getString(context, "username", null);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userName", username);
		String s = SortUtils.sortMap(map);
		try {
			// The sorted parameter string is DES3-encoded with a fixed key before it is sent, like
			// every request in this class.
			encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "userCenter_address.htm",
					encode, new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							byte[] as = response.body().bytes();
							// new String(byte[]) decodes the body with the platform default
							// charset.
							String ms = new String(as);
							return ms;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String resp, int id) {
							Log.i("tag", resp);
							processadressJson(resp);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void processadressJson(String json) {
		// The anonymous TypeToken subclass captures the bean type that JsonUtil parses into.
		Type listType = new TypeToken<MyAddressBean>() {
		}.getType();

		MyAddressBean addressBean = JsonUtil.json2Bean(json, listType);
		listBeans = addressBean.getList();
		try {
			// With no saved addresses, only the add button is offered; otherwise the first address
			// becomes the default selection and the modify button replaces the add button.
			if (listBeans.size() == 0) {
				textView_shopping_address1.setHint("请填写收货人");
				textView_shopping_address2.setHint("请填写收货人手机号码");
				textView_address.setHint("请填写收货人地址");
				button_add_address.setVisibility(View.VISIBLE);
				button_modify_address.setVisibility(View.GONE);
			} else {
				bindlistdate(listBeans);
				/* 绑定之后默认购物车汇总就是第一个 */

				textView_shopping_address1
						.setText(listBeans.get(0).getTrueName());
				textView_shopping_address2.setText(listBeans.get(0)
						.getTelephone());
				textView_address.setText("");
				textView_address.setText(listBeans.get(0).getP_name()
						+ listBeans.get(0).getX_name()
						+ listBeans.get(0).getC_name()
						+ listBeans.get(0).getArea_info());
				addressId = listBeans.get(0).getId();
				button_add_address.setVisibility(View.GONE);
				button_modify_address.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}

	}

	/* 获取购物附号 */
	public void getordernumberdatefromweb(List<MyAddressBean.ListBean> listBeans) {
		// Submits a single-item order. It stops with a toast when there is no address or when the
		// goods reply has not arrived yet.
		if (listBeans == null || listBeans.size() == 0) {
			Toast.makeText(context, "请填写收货信息", Toast.LENGTH_LONG).show();
		} else if (list == null) {
			Toast.makeText(context, "未获取到商品信息", Toast.LENGTH_LONG).show();
		} else {
			String goodsid = goods_id + "";
			String price = list.get(0).getGoods_price() + "";
			String count=paycount;
			String gsp = "[1/2/3]";
			String buytype = "''";
			// Builds one entry, e.g. id 12, count "2", price 9.9 gives
			// "{goods_id:12/count:2/price:9.9/buy_type:''/gsp:[1/2/3]}".
			String goods_list = "{goods_id:" + goodsid + "/count:" + count
					+ "/price:" + price + "/buy_type:" + buytype + "/gsp:"
					+ gsp + "}";
			/* 获取最后留言的信息 */
			String msg = editText_msg.getText().toString();
			Map<String, String> map = new HashMap<String, String>();
			map.put("userName", username);
			map.put("goods_list", goods_list);
			// The total sent is whatever textView_price shows, so it already includes the delivery
			// fee when delivery is chosen.
			map.put("totalPrice", textView_price.getText().toString());
			map.put("addr_id", addressId + "");
			map.put("transport", transport + "");
			map.put("msg", msg);
			String s = SortUtils.sortMap(map);
			try {
				encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
				NetUtil.getDate(URL.Url + "new_order_save.htm",
						encode, new Callback<String>() {

							@Override
							public String parseNetworkResponse(Response response,
									int id) throws Exception {
								byte[] as = response.body().bytes();
								String ms = new String(as);

								return ms;
							}

							@Override
							public void onError(Call call, Exception e,
									int id) {
							}

							@Override
							public void onResponse(String resp, int id) {
								Log.i("tag", resp);
								processordernumberJson(resp);
							}

						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private OrderSuccessBean orderSuccessBean;
	List<OrderSuccessBean.SuccessOrderbean> orderlist;
	/**
	 * Runs on the main thread after processordernumberJson posts: code 11 opens payment for the
	 * single item, code 120 for a cart order, both reusing the field Intent.
	 */
	private Handler mhHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 11) {
				it.setClass(ShoppingOrderActivity.this, PayMoneyCouponActivity.class);
				it.putExtra("Goods_name", list.get(0).getGoods_name());
				// The item subtotal is price times quantity, e.g. 12.5 × 2 gives "25.0".
				it.putExtra("Goods_price", list.get(0).getGoods_price()*Integer.valueOf(paycount)+"");
				it.putExtra("order_sn", order_sn);
				it.putExtra("order_id", order_id);
				it.putExtra("totalprice", textView_price.getText().toString());/* 最终费用传递 */
				if(sendway==2){
					// With delivery chosen, the fee text shown in radioButton14 goes along as
					// "sendfee"; with pickup it is "0".
					it.putExtra("sendfee", radioButton14.getText().toString());
					   
				}
				   if(sendway==1){
					   it.putExtra("sendfee", "0");
				   }
				startActivity(it);
			}
			if (msg.what == 120) {
				it.setClass(ShoppingOrderActivity.this,
						PayMoneyCouponActivity.class);
				// For cart orders the per-item maps built in virtualCarData go along, with fixed
				// Goods_name and Goods_price strings.
				it.putExtra("list", (Serializable) productlists);
				it.putExtra("Goods_name", "carname");
				it.putExtra("Goods_price", "0000");
				it.putExtra("order_sn", order_sn);
				it.putExtra("order_id", order_id);
				it.putExtra("totalprice", textView_price.getText().toString());
				it.putExtra("totalprice", textView_price.getText().toString());
				   if(sendway==2){
					   it.putExtra("sendfee", radioButton14.getText().toString());
					   
				   }
				   if(sendway==1){
					   it.putExtra("sendfee", "0");
				   }
				startActivity(it);
			}

		}

	};

	public void processordernumberJson(String json) {
		/* 这里获取以后传回来需要进行去付钱的操作，最经典的就是商品名称，商品价格，还有应付的价格,还有订单编号 */
		Type listType = new TypeToken<OrderSuccessBean>() {
		}.getType();

		orderSuccessBean = JsonUtil.json2Bean(json, listType);
		orderlist = orderSuccessBean.getList();
		// A missing or empty order list counts as a failed order; it shows a toast and nothing
		// further happens.
		if (orderlist == null || orderlist.size() == 0) {
			Toast.makeText(context, "下单失败", Toast.LENGTH_LONG).show();
			return;
		}
		order_sn = orderlist.get(0).getOrder_sn();
		order_id = orderlist.get(0).getOrder_id();
		// The message code follows the mode; the message is posted with a 1000 ms delay, after
		// order_sn and order_id have been stored for the handler to read.
		Message m = new Message();
		if (payways.equals("carpay")) {
			/* 如果从购物车过来，那么改变 */
			m.what = 120;
		}
		if (payways.equals("alonepay")) {
			/* 如果从详情页传进来，不动 */
			m.what = 11;
		}
		mhHandler.sendMessageDelayed(m, 1000);
	}

	/* 传递商品Id过来 从商品详情页传递过来 */
	/* 获取详细的商品数量，以及图片，以及名字以及价格 */
	public void getdetaildatefromweb() {
		SharedPreferencesUtil.getString(context, "username", null);
		Map<String, String> map = new HashMap<String, String>();
		// Only goods_id is sent; the reply is parsed in processdetailJson.
		map.put("goods_id", goods_id + "");
		String s = SortUtils.sortMap(map);
		try {
			encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "goods_list.htm", encode,
					new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							byte[] as = response.body().bytes();
							String ms = new String(as);

							return ms;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String resp, int id) {
							Log.i("tag", resp);
							processdetailJson(resp);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void processdetailJson(String json) {
		Type listType = new TypeToken<GoodsdetailBean>() {
		}.getType();

		shouyesalebean = JsonUtil.json2Bean(json, listType);
		list = shouyesalebean.getList();
		/* 开始绑定数据 */
		virtualData(list);
		/* 当只由一个商品的时候购物车汇总就是第一个商品的价格 */
		alonetotal = list.get(0).getGoods_price()*Integer.valueOf(paycount);
		textView_price.setText(alonetotal + "");

	}

	/* 这里订单提交分两个：一个是从购物车订单提交，二是普通订单提交 */
	public void totalpayJson() {
		// Chooses the submit path from the mode; a payways value other than the two known strings
		// sends nothing.
		if (payways.equals("carpay")) {
			getordercarnumberdatefromweb();
		}
		if (payways.equals("alonepay")) {
			/* 这里获取到单独提交商品的信息 */
			getordernumberdatefromweb(listBeans);
		}

	}

	/* 获取购物车已选择的商品的地址 */
	public void getCarOrderChoicedatefromweb() {
		String goods_list = "";
		// Joins the selected rows with "/" and no separator after the last one, e.g. ids 5 and 8
		// with counts 1 and 3 give "{goods_id:5/count:1}/{goods_id:8/count:3}".
		for (int i = 0; i < toBeDeleteGroups.size(); i++) {
			if (i == toBeDeleteGroups.size() - 1) {
				int goods_id = Integer.valueOf(toBeDeleteGroups.get(i).get(
						"ID"));
				int count = Integer.parseInt(toBeDeleteGroups.get(i).get(
						"Numb"));
				goods_list += "{goods_id:" + goods_id + "/" + "count:" + count
						+ "}";
			} else {
				int goods_id = Integer.valueOf(toBeDeleteGroups.get(i).get(
						"ID"));
				int count = Integer.parseInt(toBeDeleteGroups.get(i).get(
						"Numb"));
				goods_list += "{goods_id:" + goods_id + "/" + "count:" + count
						+ "}" + "/";
			}
		}
		Log.i("tagbbbbbbbbbbb", goods_list);
		Map<String, String> map = new HashMap<String, String>();
		map.put("goods_list", goods_list);
		String s = SortUtils.sortMap(map);
		try {
			encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "cart_goods.htm", encode,
					new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							byte[] as = response.body().bytes();
							String ms = new String(as);

							return ms;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String resp, int id) {
							Log.i("tag", resp);
							processcardetailJson(resp);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void processcardetailJson(String json) {
		Type listType = new TypeToken<CarGoodsdetailBean>() {
		}.getType();
		carGoodsdetailBean = JsonUtil.json2Bean(json, listType);
		// clist also serves as the not-yet-loaded check in getordercarnumberdatefromweb, since it
		// stays null until this reply is parsed.
		clist = carGoodsdetailBean.getList();
		/* 开始绑定数据 */
		virtualCarData(clist);

	}

	/**
	 * alonetotal is the single-item subtotal set in processdetailJson; totalfee is the cart total
	 * plus any fee, computed in Click.
	 */
	double alonetotal;
	private Double totalfee;

	/* 从购物车来的获取订单数，进行确认订单操作 */
	public void getordercarnumberdatefromweb() {
		// Submits a cart order. It needs at least one address and the parsed cart reply; the
		// message, address, transport and shown total are sent together with the goods list.
		if (listBeans == null || listBeans.size() == 0) {
			Toast.makeText(context, "请填写收货信息", Toast.LENGTH_LONG).show();
		} else if (clist == null) {
			Toast.makeText(context, "未获取到商品信息", Toast.LENGTH_LONG).show();
		} else {
			String msg = editText_msg.getText().toString();
			/* 获取最后留言的信息 */
			Map<String, String> map = new HashMap<String, String>();
			String goods_li = "";
			/* 那么获取到的价格应该是clist.get(i) 数量也是根据数组 */
			for (int i = 0; i < clist.size(); i++) {
				int count=Integer.parseInt(toBeDeleteGroups.get(i)
						.get("Numb"));
				/* 取商品的id是和本地同步过来的 */
				int goods_id=Integer.valueOf(toBeDeleteGroups.get(i)
						.get("ID"));
				goods_li += "{goods_id:" + goods_id + "/count:" + count 
						+"/price:" + clist.get(i).getStore_price()+ "/buy_type:''" +"/gsp:" + "[1/2/3]}" + "/";
			}
			/* 去掉末尾多余的分隔符 */
			goods_li=goods_li.substring(0, goods_li.length()-1);
			Log.i("tagbbbbbbbbbbb", goods_li);
			map.put("userName", username);
			map.put("goods_list", goods_li);
			map.put("totalPrice", textView_price.getText().toString());
			map.put("addr_id", addressId + "");
			map.put("transport", transport + "");
			map.put("msg", msg);
			String s = SortUtils.sortMap(map);
			try {
				encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
				Log.i("tagpersion", encode); 
				NetUtil.getDate(URL.Url + "new_order_save.htm",
						encode, new Callback<String>() {

							@Override
							public String parseNetworkResponse(Response response,
									int id) throws Exception {
								byte[] as = response.body().bytes();
								String ms = new String(as);
							
								return ms;
							}

							@Override
							public void onError(Call call, Exception e,
									int id) {

							}

							@Override
							public void onResponse(String resp, int id) {
								Log.i("tag", resp);
								processordernumberJson(resp);
							}

						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/* 添加新的地址 */
	private String userName;

	/**
	 * Posts a new address built from the picker result to userCenter_add_Address.htm; on success
	 * proccessJson reloads the address list.
	 */
	private void AddAddress(String address, String areaId, String phone, String name) {
		userName = SharedPreferencesUtil.getString(getApplicationContext(), "username", null);
		Map<String, String> commitMap = new HashMap<String, String>();
		commitMap.put("userName", userName);
		commitMap.put("trueName",name);
		commitMap.put("telphone", phone);
		commitMap.put("area_info", address);
		commitMap.put("area", areaId);
		// The new address is saved with default_address "0".
		commitMap.put("default_address", "0");

		String s = SortUtils.sortMap(commitMap);
		try {
			String encode = DES3Util.encode(s, "PLACEHOLDER_DES3_KEY_24B");
			NetUtil.getDate(URL.Url + "userCenter_add_Address.htm",
					encode, new Callback<String>() {

						@Override
						public String parseNetworkResponse(Response response,
								int id) throws Exception {
							byte[] as = response.body().bytes();
							String ms = new String(as);
							return ms;
						}

						@Override
						public void onError(Call call, Exception e, int id) {

						}

						@Override
						public void onResponse(String resp, int id) {
							Log.i("tagcisity", resp);
							proccessJson(resp);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void proccessJson(String resp) {
		EditInfoBean editInfoBean = JsonUtil.json2Bean(resp, EditInfoBean.class);
		String repCode = editInfoBean.getRepCode();

		// Only reply code "000000" counts as success. The address list is then fetched again,
		// which rebinds the list and selects its first entry.
		if (repCode != null && repCode.equals("000000")) {
			/* 如果添加新的地址成功，那么刷新一下地址的listview,这里只要请求一下地址的接口就取到了新添加进去的条 */
			getadressdatefromweb();
		}

	}

}
