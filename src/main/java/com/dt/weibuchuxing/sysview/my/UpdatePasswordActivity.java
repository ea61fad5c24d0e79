/*
 * Shows the password screen layout, and only the back area is wired, to close it.
 */
package com.dt.weibuchuxing.sysview.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;

public class UpdatePasswordActivity extends WeiBuChuXingActivity {
    private LinearLayout leftmenu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        initView();
        setView();
    }
    private void initView(){
        leftmenu = (LinearLayout)findViewById(R.id.ll_leftmenu);
    }
    private void setView(){
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without reading or sending anything.
                UpdatePasswordActivity.this.finish();
            }
        });
    }


}
