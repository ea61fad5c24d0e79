/*
 * Logs the user in with a phone number and password, checking both lengths locally before calling
 * LoginService. A loading dialog shows during the request; on success the typed number is bound as
 * the push alias and the screen closes, while errors show in an alert on the UI thread. Two
 * controls open registration, the SMS entry replaces this screen with SMSLoginActivity, and the
 * ll_weichat_login entry only shows a notice.
 */
package com.dt.weibuchuxing.sysview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.applaction.WBCXApplaction;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.aliyun.utlis.PushBinding;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysservice.LoginService;
import com.dt.weibuchuxing.sysview.ui.itineraryrecord.ItineraryRecordFragment;
import com.xq.fasterdialog.dialog.LoadingDialog;

/**
 * 登陆
 */
public class LoginActivity extends WeiBuChuXingActivity {

    private EditText account;
    private EditText password;
    private Button subimt;
    private LinearLayout leftMenu;
    private LinearLayout rightMenu;
    private Button regBtn;
    private LinearLayout ll_sms_loginBtn;
    private LinearLayout ll_weichat_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The dialog field comes from the superclass; it is created here before loginUI() passes
        // it to LoginService.
        dialog = new LoadingDialog(this);
        leftMenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rightMenu = (LinearLayout) findViewById(R.id.ll_rightmenu);
        // This and regBtn both open registration with request code 20000.
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, 20000);
            }
        });

        regBtn = (Button) findViewById(R.id.button19);
        regBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivityForResult(intent, 20000);
            }
        });
        loginUI();
    }

    private void loginUI() {
        account = (EditText) findViewById(R.id.editText3);
        password = (EditText) findViewById(R.id.editText4);
        subimt = (Button) findViewById(R.id.button10);
        subimt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String accountStr = account.getText().toString();
                String passwordStr = password.getText().toString();
                // Only the length is checked: "13800000000" passes, while a 10- or 12-character
                // entry is rejected before the password is looked at.
                if (accountStr.length() != 11) {
                    WBAlert wbAlert = new WBAlert(LoginActivity.this);
                    wbAlert.show("请输入正确的手机号");
                } else if (passwordStr.length() < 7) {
                    WBAlert wbAlert = new WBAlert(LoginActivity.this);
                    wbAlert.show("请输入密码,至少7位");
                } else {
                    Intent intent = getIntent();
                    dialog.setLoadingText("登录中...");

                    // Shown before the request starts; LoginService is given this same dialog
                    // instance.
                    dialog.show();
                    // The "class" extra is optional: SMSLoginActivity opens this screen without it.
                    final String actionClassName = intent.getStringExtra("class");

                    LoginService loginService = new LoginService(LoginActivity.this, dialog) {
                        @Override
                        public void successLogin() {
                            if (ItineraryRecordFragment.class.toString().equals(actionClassName)) {

                            }
                            //阿里推送绑定
                            PushBinding pushBinding = new PushBinding(WBCXApplaction.pushService);
                            // The alias is the typed account, the same phone value HomeActivity
                            // binds from the stored user.
                            pushBinding.regAlias(accountStr);
                            finish();
                        }

                        @Override
                        public void error(final String error) {
                            // error can be delivered off the main thread, so the alert and
                            // finish() are posted with runOnUiThread.
                            LoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WBLog.e("login、message" + error);
                                    // A message containing "reference" closes the screen with no
                                    // alert; any other message is shown as it is.
                                    if (error.contains("reference")) {
                                        finish();
                                    } else {
                                        WBAlert wbAlert = new WBAlert(LoginActivity.this);
                                        wbAlert.show(error);
                                    }
                                }
                            });

                        }
                    };
                    loginService.login(accountStr, passwordStr);
                }
            }
        });

        ll_sms_loginBtn = (LinearLayout) findViewById(R.id.ll_sms_login);
        ll_sms_loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after the start means back from the SMS screen does not return here.
                Intent intent = new Intent(LoginActivity.this, SMSLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ll_weichat_login = (LinearLayout) findViewById(R.id.ll_weichat_login);
        ll_weichat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WBAlert wbAlert = new WBAlert(LoginActivity.this);
                wbAlert.show("开发中敬请期待...");
            }
        });
    }

}
