package org.ixmezo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.example.ouping.R;

/**
 * A fixed screen: it only shows activity_sjdescribe and inflates the sjdescribe menu.
 */
public class SjdescribeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sjdescribe);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sjdescribe, menu);
		return true;
	}

}
