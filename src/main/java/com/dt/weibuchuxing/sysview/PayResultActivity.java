/*
 * Shows the payment result screen; both the left menu and the button20 button just finish it,
 * returning to whichever screen started it.
 */
package com.dt.weibuchuxing.sysview;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;

/**
 * 支付结果activity
 */
public class PayResultActivity extends WeiBuChuXingActivity {
    // 左侧菜单按钮
    private LinearLayout ll_leftmenu;

    private Button goToListBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        ll_leftmenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        ll_leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Same effect as the left menu: finishing returns to the previous screen in the back
        // stack.
        goToListBtn = (Button) findViewById(R.id.button20);
        goToListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
