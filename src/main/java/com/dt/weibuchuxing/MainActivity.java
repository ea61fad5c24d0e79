/*
 * Launch screen that opens HomeActivity and then finishes itself, so pressing back from the home
 * screen does not come back here.
 */
package com.dt.weibuchuxing;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dt.weibuchuxing.sysview.HomeActivity;

/**
 * 启动页：打开系统主页后关闭
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
