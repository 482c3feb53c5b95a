/*
 * Only inflates the activity_shangjzxtwo layout when created; it keeps no state.
 */
package org.ixmezo;

import android.app.Activity;
import android.os.Bundle;

import com.example.ouping.R;

public class ShangjzxtwoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangjzxtwo);
	}
}
