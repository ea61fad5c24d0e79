/*
 * Subclasses must call super.onCreate before touching dialog, because that is where it is built.
 * cuser and countDownTimer stay null until a subclass sets them.
 */
package com.dt.weibuchuxing.support;

import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.xq.fasterdialog.dialog.LoadingDialog;

/**
 * 页面基类：子类共用的等待框、登录用户和倒计时
 */
public class WeiBuChuXingActivity extends AppCompatActivity {
    /* 等待加载框，子类可以重新创建 */
    protected LoadingDialog dialog;
    /* 登录用户，由子类从 SysData 读取 */
    protected Cuser cuser;
    /* 倒计时（验证码、支付等待等），由子类创建 */
    protected CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate so the dialog gets a created activity as its context.
        // Subclasses may replace it, as OrderIteamActivity does in loadData.
        dialog = new LoadingDialog(this);
    }
}
