/*
 * Presents a one-wheel picker in a popup window and publishes the chosen entry as a CityEvnet on
 * the default EventBus. The constructor turns the JSON response into parallel name and id arrays,
 * gives the names to the wheel, and then records the starting selection. Every wheel change
 * refreshes that name and id. The confirm button dismisses the popup and posts them, while a touch
 * released above the wheel just dismisses it.
 */
package com.brareza.Zxing.Demo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.bean.CityBean;
import com.example.bean.CityEvnet;
import com.example.ouping.MyApp;
import com.example.ouping.R;
import com.example.utils.JsonUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

public class CityPopwindow extends PopupWindow implements
        OnWheelChangedListener {


    // 滚轮
    private WheelView mProvince;


    private View mProviderView;
    private Button btn_pro;


    /**
     * Built together in ProcessJson, so position i holds a name here and the matching id in
     * mProvinceIds; the empty defaults mean a response that is not accepted yields a wheel with no
     * items instead of null arrays.
     */
    private String[] mProvinceDatas = new String[0];
    private JSONObject mJsonObj;
    /**
     * Set only in updateCities; the name remains null until a non-empty list has been read, which
     * the confirm button tests before posting.
     */
    private String mCurrentProviceName;
    private int mCurrentProviceId;
    private int[] mProvinceIds = new int[0];
    /**
     * key - 省 value - 市s
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区s
     */
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();


    public CityPopwindow(Activity context, OnClickListener itemsOnClick, String resp) {
        super();

        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //调用这个方法得到view
        mProviderView = inflater.inflate(R.layout.citys, null);
        mProvince = (WheelView) mProviderView.findViewById(R.id.id_province);
        btn_pro = (Button) mProviderView.findViewById(R.id.btn_pro);
        // This must run before the adapter is created below, since the adapter keeps the array
        // object it is given and would not see mProvinceDatas being reassigned afterwards.
        ProcessJson(resp);
        btn_pro.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                dismiss();
                // Posts the selection from the last wheel change; the id is sent as a decimal
                // string, so 12 becomes "12". An empty list has nothing to post.
                if (mCurrentProviceName != null) {
                    EventBus.getDefault().post(new CityEvnet(mCurrentProviceName, mCurrentProviceId + ""));
                }
            }
        });
        mProvince.setViewAdapter(new ArrayWheelAdapter<String>(MyApp.getContext(),
                mProvinceDatas));
        // 添加change事件
        mProvince.addChangingListener(this);

        mProvince.setVisibleItems(8);
        mProvince.setOnClickListener(itemsOnClick);
        //设置弹出窗体的View
        this.setContentView(mProviderView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_sex_anim);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x88FAFFF5);
        this.setBackgroundDrawable(dw);
        mProviderView.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Compares the touch's y with the top of the wheel, so a release in the area above
                // the wheel closes the popup while one on or below it does not.
                int height = mProviderView.findViewById(R.id.id_province).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consuming every event, ACTION_DOWN included, keeps the gesture routed here so
                // the ACTION_UP branch can run.
                return true;
            }
        });

        // Records the wheel's initial item, so the button posts a value even if the wheel is never
        // scrolled.
        updateCities();
    }


    /**
     * 根据当前选中的省，更新当前省的名称和id
     */
    private void updateCities() {
        if (mProvinceDatas.length == 0) {
            return;
        }
        // The same index selects from both arrays; with names {"A","B"} and ids {11,12}, index 0
        // records "A" and 11.
        int pCurrent = mProvince.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        mCurrentProviceId = mProvinceIds[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);

        if (cities == null) {
            cities = new String[]{""};
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // 判断监听的哪一个滚轮
        if (wheel == mProvince) {// 省级滚轮变动，更新当前省
            // Reached through the changing listener added in the constructor, so each scroll step
            // updates the recorded name and id.
            updateCities();
        }
    }

    private void ProcessJson(String resp) {
        CityBean cityBean = JsonUtil.json2Bean(resp,CityBean.class);
        String repCode = cityBean.getRepCode();

        if (repCode != null) {
            // The arrays are filled only for repCode "000000"; otherwise they stay empty and
            // updateCities in the constructor has nothing to index.
            if (repCode.equals("000000")) {

                // Sizing both arrays from one list and filling them in its order keeps each name
                // aligned with its id.
                mProvinceDatas = new String[cityBean.getAreaList().size()];

                mProvinceIds = new int[cityBean.getAreaList().size()];
                for (int i = 0; i < cityBean.getAreaList().size(); i++) {
                    String p_name = cityBean.getAreaList().get(i).getAreaName();
                    int id = cityBean.getAreaList().get(i).getId();
                    mProvinceIds[i] = id;
                    mProvinceDatas[i] = p_name;
                }
                return;
            }
        }
    }



}
