/*
 * Only inflates the activity_bjsp layout when created; it keeps no state and registers no
 * listeners.
 */
package org.ixmezo;

import android.app.Activity;
import android.os.Bundle;

import com.example.ouping.R;

/**
 * 编辑商品
 * 
 *
 */
public class BjspActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bjsp);
	}
}
