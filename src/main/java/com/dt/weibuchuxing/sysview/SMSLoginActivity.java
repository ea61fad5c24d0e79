/*
 * Logs a user in with a phone number and an SMS verification code. onCreate loads the layout,
 * creates a loading dialog, makes the back area open LoginActivity and calls loginUI, which binds
 * the views and two handlers. The send-code handler validates the trimmed number, posts it, and on
 * a success code starts a 60-second button countdown. The submit handler checks the number and a
 * 4-character code, then hands them to LoginService.loginSMS. A successful login binds the phone
 * number as a push alias and closes this screen. Both requests share the inherited dialog and
 * countDownTimer fields.
 */
package com.dt.weibuchuxing.sysview;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.applaction.WBCXApplaction;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.aliyun.utlis.PushBinding;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysservice.LoginService;
import com.dt.weibuchuxing.utils.VerificationUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class SMSLoginActivity extends WeiBuChuXingActivity {

    private LinearLayout leftMenu;
    private EditText phone;
    private EditText code;
    private Button sendCode;

    private Button submit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smslogin);
        // Creating the dialog here means submit has one even if no code was requested first.
        dialog = new LoadingDialog(this);
        leftMenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back explicitly opens the password login screen before this one finishes.
                Intent toLogin = new Intent(SMSLoginActivity.this, LoginActivity.class);
                startActivity(toLogin);
                SMSLoginActivity.this.finish();
            }
        });
        loginUI();
    }

    private void loginUI() {
        // The timer is built before sendCode is looked up, which works because onTick and onFinish
        // read the field only after start, and start happens only inside a click on sendCode.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds; 9999 ms left displays "9s".
                sendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("获取验证码");
            }
        };
        phone = (EditText) findViewById(R.id.editText3);
        code = (EditText) findViewById(R.id.editText5);
        sendCode = (Button) findViewById(R.id.button11);
        sendCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Replaces the dialog from onCreate with a new one on every tap.
                dialog = new LoadingDialog(SMSLoginActivity.this);
                dialog.setLoadingText("正在获取验证码");

                // Trimmed before both validation and sending, so surrounding spaces do not fail
                // the check.
                final String phoneNumber = (phone.getText().toString().trim());
                Map<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                params.put("phone", phoneNumber);

                // Invalid numbers only raise an alert and send nothing.
                if (VerificationUtils.phone(phoneNumber)) {
                    WBLog.e("获取验证码");
                    // Posts to CODE_PUSH with the phone parameter and an empty header map; the
                    // dialog is passed in for progress display.
                    new CommonService<HttpCommonResponse>(SMSLoginActivity.this, new HttpCommonResponse(), dialog) {
                        @Override
                        public void success(final HttpCommonResponse object) {
                            // View updates are moved onto the UI thread, as Android requires.
                            SMSLoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the shared success code starts the countdown and
                                    // disables the button; other codes show the server message.
                                    if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                                        countDownTimer.start();
                                        sendCode.setEnabled(false);
                                    } else {
                                        WBAlert wbAlert = new WBAlert(SMSLoginActivity.this);
                                        wbAlert.show(object.getMessage());
                                    }
                                }
                            });
                        }

                        @Override
                        public void failure(final Message message) {
                            // Network or transport failures show the message carried by the
                            // Message object.
                            SMSLoginActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WBAlert wbAlert = new WBAlert(SMSLoginActivity.this);
                                    wbAlert.show(message.getMessage());
                                }
                            });
                        }
                    }.POST("CODE_PUSH", params, headers);
                } else {
                    WBAlert wbAlert = new WBAlert(SMSLoginActivity.this);
                    wbAlert.show("请输入正确的手机号");
                }
            }
        });
        submit = (Button) findViewById(R.id.button10);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed, so the code length check ignores surrounding spaces.
                final String phoneNumber = phone.getText().toString().trim();
                final String codeNumber = code.getText().toString().trim();
                // The phone is checked first, so a bad number is reported even when the code is
                // also wrong.
                if (VerificationUtils.phone(phoneNumber)) {

                    // Exactly 4 characters pass; the content is not checked to be digits here.
                    if (codeNumber.length() == 4) {
                        WBLog.e("phoneNumber=" + phoneNumber);
                        // LoginService does the request with the shared dialog and reports through
                        // successLogin or error.
                        new LoginService(SMSLoginActivity.this, dialog) {
                            @Override
                            public void successLogin() {
                                // The phone number, not a user id, becomes the push alias for this
                                // device.
                                PushBinding pushBinding = new PushBinding(WBCXApplaction.pushService);
                                pushBinding.regAlias(phoneNumber);
                                // Closes the login screen once login and alias binding have been
                                // started.
                                SMSLoginActivity.this.finish();
                            }

                            @Override
                            public void error(final String msg) {
                                // Error text goes through runOnUiThread before an alert is shown.
                                SMSLoginActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WBAlert wbAlert = new WBAlert(SMSLoginActivity.this);
                                        wbAlert.show(msg);
                                    }
                                });
                            }
                        }.loginSMS(phoneNumber, codeNumber);
                    } else {
                        final WBAlert wbAlert = new WBAlert(SMSLoginActivity.this);
                        wbAlert.show("请输入验证码");
                    }
                } else {
                    final WBAlert wbAlert = new WBAlert(SMSLoginActivity.this);
                    wbAlert.show("请输入正确的手机号");
                }
            }
        });
    }

}
