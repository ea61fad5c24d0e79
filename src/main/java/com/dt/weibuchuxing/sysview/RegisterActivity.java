/*
 * Registers a new account by phone number, password and an SMS verification code. onCreate loads
 * the layout, makes the back area close the screen and calls loginUI, which binds the views and
 * the two click handlers. The send-code handler posts the phone number and, on a success code,
 * starts a 60-second countdown on the button. The submit handler validates the phone, password and
 * code in that order and then calls registerUser, which posts them and closes the screen on
 * success. Both requests share the inherited dialog and countDownTimer fields.
 */
package com.dt.weibuchuxing.sysview;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.utils.PhoneUtils;
import com.dt.weibuchuxing.utils.VerificationUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends WeiBuChuXingActivity {

    private LinearLayout leftMenu;
    /**
     * Also serves as the countdown display, since the timer rewrites its label every second.
     */
    private Button sendCode;
    private EditText phone;
    private EditText password;
    private EditText code;
    private Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass setup runs before any view lookup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Tapping the left menu area ends this screen without registering.
        leftMenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegisterActivity.this.finish();
            }
        });
        loginUI();
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    private void loginUI() {
        sendCode = (Button) findViewById(R.id.button11);
        phone = (EditText) findViewById(R.id.editText3);
        password = (EditText) findViewById(R.id.editText4);
        code = (EditText) findViewById(R.id.editText5);
        submit = (Button) findViewById(R.id.button10);

        // Ticks every 1000 ms for 60000 ms; with 42500 ms left the label reads "42s" because of
        // integer division. It is only built here, and started only after a successful send.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                // Resets the label and re-enables the button so a new code can be requested.
                sendCode.setText("获取验证码");
            }
        };

        sendCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new loading dialog is built on each tap, and this is the only place this class
                // assigns dialog, which the register request later reuses.
                dialog = new LoadingDialog(RegisterActivity.this);
                dialog.setLoadingText("正在获取验证码");

                // The number is trimmed here, unlike the submit path.
                final String phoneNumber = (phone.getText().toString().trim());
                Map<String, String> headers = new HashMap<>();
                Map<String, String> params = new HashMap<>();
                params.put("phone", phoneNumber);

                // Rejected numbers never reach the network; the user only sees an alert.
                if (VerificationUtils.phone(phoneNumber)) {
                    WBLog.e("获取验证码");
                    // Posts to the CODE_PUSH endpoint with the phone parameter and an empty header
                    // map, passing the dialog so the service can show progress.
                    new CommonService<HttpCommonResponse>(RegisterActivity.this, new HttpCommonResponse(), dialog) {
                        @Override
                        public void success(final HttpCommonResponse object) {
                            // View changes are moved onto the UI thread, as Android requires,
                            // whatever thread the callback arrives on.
                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A response is only a success when its code equals the shared
                                    // success constant; any other code shows the server's message
                                    // and leaves the button usable.
                                    if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                                        // Starting the timer and disabling the button together
                                        // blocks a second request until onFinish re-enables it 60
                                        // seconds later.
                                        countDownTimer.start();
                                        sendCode.setEnabled(false);
                                    } else {
                                        WBAlert wbAlert = new WBAlert(RegisterActivity.this);
                                        wbAlert.show(object.getMessage());
                                    }
                                }
                            });
                        }

                        @Override
                        public void failure(final Message message) {
                            // Transport-level failures show the message carried by the Message
                            // object.
                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WBAlert wbAlert = new WBAlert(RegisterActivity.this);
                                    wbAlert.show(message.getMessage());
                                }
                            });
                        }
                    }.POST("CODE_PUSH", params, headers);
                } else {
                    WBAlert wbAlert = new WBAlert(RegisterActivity.this);
                    wbAlert.show("请输入正确的手机号");
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the text on whichever dialog the last send-code tap created.
                dialog.setLoadingText("注册中...");

                // These values are not trimmed, so a trailing space counts toward the password and
                // code lengths.
                String phoneNumber = phone.getText().toString();
                String passwordNumber = password.getText().toString();
                String codeNumber = code.getText().toString();

                // Uses PhoneUtils.isPhoneLegal, a different check from the send-code path; the
                // checks run phone, then password, then code, and only the first failure is shown.
                if (PhoneUtils.isPhoneLegal(phoneNumber)) {
                    // Length 7 or more passes; a 6-character password shows the minimum-length
                    // alert.
                    if (passwordNumber.length() >= 7) {
                        // Exactly 4 characters are required; "123" or "12345" both get the
                        // enter-code alert.
                        if (codeNumber.length() == 4) {
                            //注册
                            registerUser();
                        } else {
                            WBAlert wbAlert = new WBAlert(RegisterActivity.this);
                            wbAlert.show("请输入验证码");
                        }
                    } else {
                        WBAlert wbAlert = new WBAlert(RegisterActivity.this);
                        wbAlert.show("请输入正确的密码【密码至少7位】");
                    }

                } else {
                    WBAlert wbAlert = new WBAlert(RegisterActivity.this);
                    wbAlert.show("请输入正确的手机号");
                }
            }
        });
    }

    /**
     * Re-reads the three fields rather than taking the already checked values, so it sends
     * whatever the views hold at call time.
     */
    private void registerUser() {
        String phoneNumber = phone.getText().toString();
        String passwordNumber = password.getText().toString();
        String codeNumber = code.getText().toString();

        Map<String, String> params = new HashMap<>();
        params.put("password", passwordNumber);
        params.put("phone", phoneNumber);
        params.put("verificationCode", codeNumber);
        // Fixed values: the app type string, the invitation code "0000", and "_" set to the
        // current time in milliseconds, so each request carries a distinct value.
        params.put("appType", "APP_USER_ANDROID");
        params.put("invitationCode", "0000");
        params.put("_", System.currentTimeMillis() + "");
        // Unlike the send-code call, this POST to USER_REGISTER passes no header map.
        new CommonService<HttpCommonResponse>(RegisterActivity.this, new HttpCommonResponse(), dialog) {
            @Override
            public void success(final HttpCommonResponse object) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                            // Registration succeeded, so the screen closes and returns to whatever
                            // launched it.
                            finish();
                        } else {
                            // Server-side rejections such as a wrong code show the response's
                            // message.
                            WBAlert wbAlert = new WBAlert(RegisterActivity.this);
                            wbAlert.show(object.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failure(final Message message) {
                RegisterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WBAlert wbAlert = new WBAlert(RegisterActivity.this);
                        wbAlert.show(message.getMessage());
                    }
                });
            }
        }.POST("USER_REGISTER", params);
    }

}
