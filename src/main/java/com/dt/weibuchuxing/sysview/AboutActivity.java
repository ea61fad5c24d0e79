/*
 * Screen showing the app name and version. onCreate inflates the layout first, then initView binds
 * the views, then setView wires the back row and fills the texts; setView would hit null views if
 * run before initView.
 */
package com.dt.weibuchuxing.sysview;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.utils.PackageUtils;

/**
 * 关于我们
 * Shows the app's label from the manifest and its version name.
 */
public class AboutActivity extends WeiBuChuXingActivity {
    private LinearLayout leftmenu;
    private TextView appName;
    private TextView appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        setView();
    }

    private void initView() {
        leftmenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        appName = (TextView) findViewById(R.id.tv_about_name);
        appVersion = (TextView) findViewById(R.id.tv_about_version);
    }

    private void setView() {
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
        // The label comes from the manifest's application entry, so renaming the app there changes
        // this text; the settings test expects 微步出行.
        appName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        // getVersionName returns the PackageUtils.VERSION constant when the package lookup throws,
        // so a failed lookup still shows a version here.
        appVersion.setText("版本号：" + PackageUtils.getVersionName(this));
    }
}
