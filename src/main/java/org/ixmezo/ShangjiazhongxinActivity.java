/*
 * Hosts four tabs in a TabHost, each running SjzxActivity inside this ActivityGroup, and switches
 * between them from a bottom RadioGroup. onCreate must call initView first, because TabHost.setup
 * with the local activity manager has to run before addTab can start embedded activities. Then
 * addTabIntent adds the tabs, tab 0 is selected and Click attaches the radio listener.
 */
package org.ixmezo;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

import com.example.ouping.R;

/**
 * 此页面为商家中心的页面
 * 
 *
 */
public class ShangjiazhongxinActivity extends ActivityGroup {

	private Context context;
	private TabHost mTabHost;
	/** 底部radiobutton group */
	private RadioGroup mRadioGroup;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shangjiazhongxin);
		context=this;
		initView();
		addTabIntent();
		mTabHost.setCurrentTab(0);
		Click();
	}
	
	public void initView() {
		mTabHost=(TabHost) findViewById(R.id.tabhost);
		mTabHost.setup(getLocalActivityManager());
        // Hides the strip drawn under the tab indicators.
        mTabHost.getTabWidget().setStripEnabled(false);
        mRadioGroup=(RadioGroup) findViewById(R.id.radiogroup);
	}
	
	//底部切换栏的点击监听事件
	public void Click() {
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps buttons to tab indices, with radio_discover on 2 and radio_me on 3; any
				// other id leaves the current tab unchanged.
				switch (checkedId) {
				case R.id.radio_choumeibang:
					mTabHost.setCurrentTab(0);
					break;
				case R.id.radio_hairscan:
					mTabHost.setCurrentTab(1);
					break;
				case R.id.radio_me:
					mTabHost.setCurrentTab(3);
					break;
				case R.id.radio_discover:
					mTabHost.setCurrentTab(2);
					break;
				default:
					break;
				}				
			}
		});		
	}	
    /**
     * 设置标签的属性（标签id，显示的名字，需要显现的内容）
     * @param tag 
     * @param label  
     * @param content  
     * @return
     */
	 private TabHost.TabSpec buildTabSpec(String tag, String label, Intent content) {  
	        // The indicator is just the label text, and the content is the activity started by the
	        // given intent.
	        return mTabHost.newTabSpec(tag).setIndicator(label).setContent(content);  
	    }  
	 private void addTabIntent() 
	 {  
	        mTabHost.addTab(buildTabSpec("tab1", "0",new Intent(this,SjzxActivity.class)));  
	        mTabHost.addTab(buildTabSpec("tab2", "1",new Intent(this,SjzxActivity.class))); 
	        mTabHost.addTab(buildTabSpec("tab3", "2",new Intent(this,SjzxActivity.class)));
	        mTabHost.addTab(buildTabSpec("tab4", "3",new Intent(this,SjzxActivity.class)));
	    }  
}
