/*
 * Lets the user rate an order with stars and a written comment. onCreate copies the order id,
 * time, transport, payment and message from the intent into read-only text views. The submit
 * button sends the user name, order id, trimmed comment and star rating, encoded and encrypted the
 * same way as the other order requests, to my_order_evaluate.htm. A "000000" reply shows a success
 * toast and opens the order list unless a "target" extra was supplied; success and failure both
 * close the screen.
 */
package com.example.ouping;

import com.example.http.URL;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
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

public class OrderEvaluateActivity extends Activity {

	private ImageView imageView_back;
	private RatingBar room_ratingbar;
	private EditText ed_evaluation;
	private Button button_evaluate;

	private TextView tv_evaluate_ordernum;

	private TextView tv_evaluate_ordertime;
	private TextView tv_evaluate_orderstate;
	private TextView tv_evaluate_orderpaystate;
	private TextView tv_evaluate_ordermsg;
	private String id;
	private String userName;
	/**
	 * When the caller supplied this extra, a successful submit just closes and does not open the
	 * order list.
	 */
	private String target;
	private String time;
	private String transport;
	private String orderPay;
	private String msg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_evaluate);
		userName = SharedPreferencesUtil.getString(getApplicationContext(),
				"username", null);
		// A missing bundle or value is swallowed by the catch, leaving the fields null and the
		// matching views blank.
		try {
			id = (String) getIntent().getExtras().get("id");

			time = (String) getIntent().getExtras().get("time");
			transport = (String) getIntent().getExtras().get("transport");
			orderPay = (String) getIntent().getExtras().get("orderPay");
			msg = (String) getIntent().getExtras().get("msg");
			target = (String) getIntent().getExtras().get("target");
		} catch (Exception e) {

		}
		// Views must be found before initData writes the extras into them.
		initView();
		initData();
		setListener();

	}

	private void initData() {
		tv_evaluate_ordernum.setText(id);

		tv_evaluate_ordertime.setText(time);

		tv_evaluate_orderstate.setText(transport);

		tv_evaluate_orderpaystate.setText(orderPay);

		tv_evaluate_ordermsg.setText(msg);

	}

	private void initView() {
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		button_evaluate = (Button) findViewById(R.id.button_evaluate);

		tv_evaluate_ordernum = (TextView) findViewById(R.id.tv_evaluate_ordernum);
		tv_evaluate_ordertime = (TextView) findViewById(R.id.tv_evaluate_ordertime);
		tv_evaluate_orderstate = (TextView) findViewById(R.id.tv_evaluate_orderstate);
		tv_evaluate_orderpaystate = (TextView) findViewById(R.id.tv_evaluate_orderpaystate);
		tv_evaluate_ordermsg = (TextView) findViewById(R.id.tv_evaluate_ordermsg);
		room_ratingbar = (RatingBar) findViewById(R.id.room_ratingbar);
		ed_evaluation = (EditText) findViewById(R.id.ed_evaluation);
	}

	private void setListener() {
		imageView_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow opens the order list instead of simply closing this screen.
				Intent intent = new Intent(getApplicationContext(),
						NewOrderListActivity.class);
				startActivity(intent);
				finish();
			}
		});
		button_evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment is trimmed and sent even when empty.
				String msg = ed_evaluation.getText().toString().trim();
				float evaluation_score = room_ratingbar.getRating();
				/**
				 * 拼接原始数据
				 */
				Map<String, String> map = new HashMap<String, String>();
				map.put("userName", userName);
				map.put("order_id", id);
				map.put("msg", msg);
				// The rating is sent as float text, so four stars become "4.0".
				map.put("evaluation_score", evaluation_score + "");

				// 拼接url
				String temp = SortUtils.sortMap(map);
				try {
					// 获取到加密结果
					final String result = DES3Util.encode(temp,
							"PLACEHOLDER_DES3_KEY_24B");
					final String url = URL.Url
							+ "my_order_evaluate.htm";
					NetUtil.getDate(url, result, new Callback<String>() {
						@Override
						public String parseNetworkResponse(
								Response response, int arg1) throws Exception {
							byte[] bb = response.body().bytes();
							String tempResult = new String(bb);
							return tempResult;
						}

						// A failed request shows nothing and the screen stays open so the user can
						// press submit again.
						@Override
						public void onError(Call call, Exception e, int arg1) {
						}

						@Override
						public void onResponse(String response, int arg1) {
							// 解析json数据
							proccessJson(response);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 解析json
	 */
	private void proccessJson(String json) {
		EditInfoBean bean = JsonUtil.json2Bean(json, EditInfoBean.class);
		String repCode = bean.getRepCode();
		if (repCode != null && repCode.equals("000000")) {
			ToastUtils.showShortToast(getApplicationContext(), "评价成功");
			// Without a "target" extra, success opens the order list before this screen closes.
			if (target == null) {
				Intent intent = new Intent(getApplicationContext(),
						NewOrderListActivity.class);

				startActivity(intent);
			}
			finish();
		} else {
			// A rejected submit also closes the screen, so the user has to come back to try again.
			ToastUtils.showShortToast(getApplicationContext(), "评价失败");
			finish();
		}

	}

}
