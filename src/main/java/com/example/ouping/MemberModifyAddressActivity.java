/*
 * Shows the address screen, whose add button opens AddNewAddressActivity, and fills the options
 * menu from the login_activity1 menu resource.
 */
package com.example.ouping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

public class MemberModifyAddressActivity extends Activity{
    private Button button_add_address;
    private Button textView_login;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_add_address);
        initView();
        setListener();
    }

    /**
     * Only the add button is looked up; it must be bound before setListener uses it.
     */
    private void initView() {
        button_add_address = (Button) findViewById(R.id.button_add_address);
    }

    private void setListener() {
        button_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberModifyAddressActivity.this, AddNewAddressActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_activity1, menu);
        return true;
    }
}
