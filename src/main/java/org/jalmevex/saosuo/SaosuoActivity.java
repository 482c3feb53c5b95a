/*
 * Search entry screen where the user types a keyword, taps one of eight preset words in a grid,
 * taps a past search in a history list, or dictates text through the speech SDK's
 * SpeechRecognizer. Grid taps, history taps and the confirm button each call savedate, then open a
 * results screen with the word as "voicekey" and "keyword" set to "sousuo". savedate keeps past
 * words in a comma-separated "history" preference, newest first and without repeated entries. The
 * "mainnumber" extra received on launch is kept in number and picks the grid's target screen. It
 * is also sent back when the search icon returns to MainActivity.
 */
package org.jalmevex.saosuo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.demo.JsonParser;
import com.example.ouping.MainActivity;
import com.example.ouping.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.melbelor.OpproductActivity;
import org.melbelor.WuCxtActivity;
import org.talrovo.Picture;
import org.almeren.MyGrideView;
import org.almeren.SharePreferhelper;
import org.jalmevex.dateadapter.CopyOfDateadapter;
import org.jalmevex.dateadapter.Saosuolistadapter;

public class SaosuoActivity extends Activity implements OnClickListener  {
	// 语音听写对象
	private SpeechRecognizer mIat;
	// 语音听写UI
	private ImageView iv_zone_txt, imaghistory;
	private String bsString;
	private String[] aplarray;
	private ListView mList;
	private ImageView iv_zone_search;
	private Context context;
	private TextView txtscancle, txtsure, txtdeletehistory;
	private EditText productedittext;
	private int currentPage = 1;
	private Intent it;
	private MyGrideView mygridView;
	private List<Picture> grid, gridlist;
	/**
	 * Stays 1 unless the launching intent carries "mainnumber", which onCreate reads after
	 * initView.
	 */
	private int number = 1;
	private Toast mToast;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private SimpleAdapter adapter;
	private List<Map<String, Object>> list;
	private String mEngineType = SpeechConstant.TYPE_CLOUD;
	private String[] pictext = { "酒", "衣服", "绿茶", "拉菲", "茅台", "路虎", "日本", "零食" };
	private int flag = 1;
	private ImageView iv_yuyin;
	private static final String TAG = "demoActivity";
	private LinkedList<String> mListInfos = new LinkedList<String>();
	private int ret;// 函数调用返回值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_saosuo);
		context = this;
		// initView must run before inintdate and inintlistdate, because both set adapters and
		// listeners on views it looks up.
		initView();
		it = getIntent();
		number = it.getIntExtra("mainnumber", 1);
		inintdate();
		inintlistdate();
		savedate();

	}

	public void initView() {
		mList = (ListView) findViewById(R.id.listsaosuo);
		mygridView = (MyGrideView) findViewById(R.id.mygridsaosuo);
		iv_zone_search = (ImageView) findViewById(R.id.iv_zone_search);
		iv_zone_search.setOnClickListener(this);
		txtscancle = (TextView) findViewById(R.id.txtscancle);
		txtscancle.setOnClickListener(this);
		productedittext = (EditText) findViewById(R.id.productedittext);
		// 控件初始化
		txtsure = (TextView) findViewById(R.id.txtsure);
		txtsure.setOnClickListener(this);
		txtdeletehistory = (TextView) findViewById(R.id.txtdeletehistory);
		txtdeletehistory.setOnClickListener(this);
		iv_zone_txt = (ImageView) findViewById(R.id.iv_zone_txt);
		iv_zone_txt.setOnClickListener(this);
		imaghistory = (ImageView) findViewById(R.id.imaghistory);
		imaghistory.setOnClickListener(this);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		// 语音听写提示框
		// 中间图片
		iv_yuyin = (ImageView) findViewById(R.id.iv_yuyin);
		// 使用SpeechRecognizer对象,可根据回调消息自定义界面;
		mIat = SpeechRecognizer.createRecognizer(this, null);

	}

	/**
	 * 听写监听器
	 */

	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		private AnimationDrawable animationDrawable;

		@Override
		public void onBeginOfSpeech() {
			// 显示听写提示
			iv_yuyin.setVisibility(View.VISIBLE);
			iv_yuyin.setImageResource(R.drawable.animation1);
			// The cast needs animation1 to be an animation drawable, or starting speech fails
			// here.
			animationDrawable = (AnimationDrawable) iv_yuyin.getDrawable();
			animationDrawable.start();
		}

		@Override
		public void onError(SpeechError error) {
			iv_yuyin.setVisibility(View.GONE);

		}

		@Override
		public void onEndOfSpeech() {
			// 提示识别结束(音量归0)
			showTip("结束说话");
			iv_yuyin.setVisibility(View.GONE);
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d("TAG", results.getResultString());
			// Each result, partial or last, is merged into mIatResults and the whole joined text
			// rewrites the edit box, so isLast needs no special case.
			printResult(results);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

	};

	/**
	 * 处理语音识别后返回的文字
	 * 
	 * @param results
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		// If the result is not valid JSON, sn stays null and the text is stored under the null
		// key, which LinkedHashMap allows.
		String sn = null;
		// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		// This drops the punctuation that ends the joined text, if any.
		String result = resultBuffer.toString().replaceFirst("\\p{P}$", "");
		// 将语音的结果放在输入框中
		productedittext.setText(result);
		// The cursor goes to the end so further typing appends to the dictated text.
		productedittext.setSelection(productedittext.length());

	}

	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

	private void setParam() {
		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
		// 语音输入语言，默认选择中文
		mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		// 设置语音听写的方言，默认选择普通话
		mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
		mIat.setParameter(SpeechConstant.VAD_BOS, "4000");

		mIat.setParameter(SpeechConstant.VAD_EOS, "1500");
	}

	public void inintdate() {
		grid = new ArrayList<Picture>();
		for (int q = 0; q < pictext.length; q++) {
			// The icon array has ten entries but q only reaches pictext.length minus one, here 7,
			// so only the first eight are read.
			int[] icon = { R.drawable.index_iconone, R.drawable.index_iconone, R.drawable.index_iconone,
					R.drawable.index_iconone, R.drawable.index_iconone, R.drawable.index_iconone,
					R.drawable.index_iconone, R.drawable.index_iconone, R.drawable.index_iconone,
					R.drawable.index_iconone };
			Picture p = new Picture(pictext[q], icon[q]);
			grid.add(p);
		}

		mygridView.setAdapter(new CopyOfDateadapter(context, grid, flag));
		mygridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				productedittext.setText(grid.get(position).getTitle());
				savedate();
				// Values 2 and 3 open WuCxtActivity; 1, 4 and 5 open OpproductActivity. Any other
				// value leaves whatever component it, the launching intent, already carries.
				if (number == 2||number==3)
					it.setClass(SaosuoActivity.this, WuCxtActivity.class);
				if (number == 1||number==4||number==5)
					it.setClass(SaosuoActivity.this, OpproductActivity.class);

				// it is the intent this activity was started with, so its original extras travel
				// along with voicekey and keyword.
				if (!productedittext.getText().toString().equals("")) {
					it.putExtra("voicekey", productedittext.getText().toString());
					it.putExtra("keyword", "sousuo");
					startActivity(it);
				}

			}
		});
	}

	public void inintlistdate() {
		list = new ArrayList<Map<String, Object>>();
		getlistDate();
		mList.setAdapter(new Saosuolistadapter(context, list));
		mList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent();
				productedittext.setText(list.get(position).get("saosuokey").toString());
				savedate();
				// History taps open OpproductActivity whatever number is, unlike grid taps.
				it.setClass(SaosuoActivity.this, OpproductActivity.class);
				if (!productedittext.getText().toString().equals("")) {
					it.putExtra("voicekey", productedittext.getText().toString());
					it.putExtra("keyword", "sousuo");
					startActivity(it);
				}

			}
		});
	}

	public void getlistDate() {
		// With no stored history the default is null and the list stays empty.
		String ddString = SharePreferhelper.getDataFromPref(context, "history", null);
		if (ddString != null) {
			// For a stored "c,a,b" this gives three rows in newest-first order: c, a, b.
			aplarray = ddString.split(",");
			for (int i = 0; i < aplarray.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("saosuokey", aplarray[i]);
				list.add(map);
			}
		}

	}

	public void savedate() {
		String getdate = productedittext.getText().toString();
		// Only non-empty text is saved.
		if (!getdate.equals(null) && !getdate.equals("")) {
			// With nothing stored yet, the default string is treated as the existing history. The
			// first save therefore writes the new word followed by that default, and both become
			// entries.
			bsString = SharePreferhelper.getDataFromPref(context, "history", "北京");
			// A word already in the history (a whole entry) is not saved again.
			if (!Arrays.asList(bsString.split(",")).contains(getdate)) {
				StringBuilder result = new StringBuilder(bsString);
				// Prepending keeps newest first: stored "a,b" plus "c" becomes "c,a,b", while "a"
				// again leaves it unchanged.
				result.insert(0, getdate + ",");
				SharePreferhelper.setDataToPref(context, "history", result.toString());
				Log.i("tag", bsString + "11111111111111111111111");
			}
		}

	}

	public void deletedate() {
		bsString = SharePreferhelper.getDataFromPref(context, "history", null);
		if (bsString != null) {
			SharePreferhelper.deleteDataToPref(context, "history");
			Log.i("tag", bsString + "11111111111111111111111");
		}
		// This reloads from the preference, now removed, so a fresh empty list and adapter replace
		// the old ones.
		inintlistdate();

	}

	@Override
	public void onClick(View v) {
		Intent tt = new Intent();
		switch (v.getId()) {
		case R.id.iv_zone_search:
			tt.setClass(this, MainActivity.class);
			tt.putExtra("mainnumber",number);
			startActivity(tt);
			break;
		case R.id.txtscancle:
			productedittext.setText("");
			break;
		case R.id.txtsure:
			savedate();
			tt.setClass(this, OpproductActivity.class);
			// Empty text saves nothing and opens nothing; otherwise the confirm button always
			// targets OpproductActivity.
			if (!productedittext.getText().toString().equals("")) {
				tt.putExtra("voicekey", productedittext.getText().toString());
				tt.putExtra("keyword", "sousuo");
				startActivity(tt);
			}
			break;
		case R.id.txtdeletehistory:
			deletedate();
			break;
		// The history image and the text icon both start dictation.
		case R.id.imaghistory:
			voicesuccess();
			break;
		case R.id.iv_zone_txt:
			voicesuccess();
			break;
		default:
			break;
		}
	}

	public void voicesuccess() {
		productedittext.setText(null);// 清空显示内容
		// Clearing earlier segments keeps a new session from being joined to text from the last
		// one.
		mIatResults.clear();
		// 设置参数
		setParam();
		// 开始听写
		ret = mIat.startListening(mRecognizerListener);
		Log.i("tag", ret + "");
		if (ret != ErrorCode.SUCCESS) {
			showTip("识别失败,错误码：" + ret);
		}

	}

}
