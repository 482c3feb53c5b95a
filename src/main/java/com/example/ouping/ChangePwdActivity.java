/*
 * Opens an activity that sets no layout and only calls super.onCreate.
 */
package com.example.ouping;

import android.app.Activity;
import android.os.Bundle;

public class ChangePwdActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}
}
