/*
 * Displays the activity_dindxq layout and adds no behavior beyond the base Activity.
 */
package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;

public class DindxqActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dindxq);
	}
}
