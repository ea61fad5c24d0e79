/*
 * Crash screen that lets the user describe the problem and send it, with the crash text from the
 * "error" intent extra, to the server under APP_ERROR. On creation it sends one report at once
 * through upMessage2 and shows nothing about it. The upload button sends another report through
 * upMessage, with a loading dialog and a confirmation on success. Both exits, the back area and
 * the confirmation's button, start MainActivity in a new task and then kill the current process.
 */
package com.dt.weibuchuxing.dtsdk.deverr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dt.weibuchuxing.MainActivity;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.Map;

public class CrashDialog extends WeiBuChuXingActivity {
    protected LinearLayout leftMenu;
    protected EditText errorFk;
    protected Button uploadMeaasge;
    protected TextView jishuqi;
    private Intent intent;
    /**
     * Crash text from the launching intent; both uploads append it after the description.
     */
    private String error;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_service);
        leftMenu = findViewById(R.id.leftmenu);
        errorFk = findViewById(R.id.editText7);
        uploadMeaasge = findViewById(R.id.button7);
        jishuqi = findViewById(R.id.textView59);


        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CrashDialog.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // The process is killed right after the start request, so MainActivity comes up in
                // a new process.
                Process.killProcess(Process.myPid());

            }
        });



        intent = this.getIntent();
        error = intent.getStringExtra("error");
        // If the activity starts without the extra, a fixed text is used so the report still has
        // content.
        if (error == null){
            error = "未知错误：404";
        }

        uploadMeaasge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the box's text, at most the 100 characters the watcher allows; an empty
                // box still sends the crash text.
                upMessage(errorFk.getText().toString());
            }
        });


        errorFk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This caps the description at 100 characters. A longer text, typed or pasted, is
                // cut back to 100 with the cursor at its end. This runs again from inside setText,
                // because setText fires the watcher.
                int sa = errorFk.getText().toString().length();
                if (sa > 100 ) {
                    errorFk.setText(s.subSequence(0, 100));
                    errorFk.setSelection(100);
                    jishuqi.setText("100/100");
                }else {
                    jishuqi.setText(sa+"/100");
                }

            }
        });

        // The automatic report goes out on each onCreate; any exception from it is swallowed so
        // the screen still appears.
        try {
            upMessage2("自动记载");
        } catch (Exception e) {

        }
        //进入，直接分析上传

    }


    /**
     * 上传
     * @param ms
     */
    private void upMessage(String ms){
        try {

            Map<String,String> paramsMap = Context.paramMap();
            // The report joins the description and crash text with CRLF, e.g. "描述：app
            // froze\r\n运行信息：" followed by the crash text.
            paramsMap.put("errorinfo","描述："+ms+"\r\n运行信息："+error);
            Map<String,String> bodyMap = Context.bodyMap();

            // dialog is not declared in this class, so it is inherited from WeiBuChuXingActivity;
            // it is passed to CommonService together with the request.
            dialog = new LoadingDialog(this);
            dialog.setLoadingText("上传中...");
            //上传成功后回到主页

            new CommonService<HttpCommonResponse>
                    (CrashDialog.this,new HttpCommonResponse(),dialog) {
                @Override
                public void success(HttpCommonResponse httpCommonResponse) {
                    // runOnUiThread ensures the confirmation dialog is built on the main thread,
                    // whichever thread delivers success.
                    CrashDialog.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            (new NormalDialog(CrashDialog.this)
                                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog) {
                                            Intent intent = new Intent(CrashDialog.this, MainActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            // Same exit as the back area: start MainActivity in a
                                            // new task, then end this process.
                                            Process.killProcess(Process.myPid());
                                        }
                                    })
                                    .setCanceledOnTouchOutside(false)
                                    .setTitle("提示：")
                                    .setContent("上传成功，感谢您的支持！")
                                    .setPositiveText("确定"))
                                    .show();
                        }
                    });
                }

                // A failed upload does nothing here; the user stays on the screen and can press
                // upload again.
                @Override
                public void failure(Message message) {

                }
            }.POST("APP_ERROR",paramsMap,bodyMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same request as upMessage, but it creates no loading dialog and shows nothing on success or
     * failure. It passes the current dialog field, which upMessage has not yet set when onCreate
     * calls this.
     */
    private void upMessage2(String ms){
        try {

            Map<String, String> paramsMap = Context.paramMap();
            paramsMap.put("errorinfo", "描述：" + ms + "\r\n运行信息：" + error);
            Map<String, String> bodyMap = Context.bodyMap();

            new CommonService<HttpCommonResponse>
                    (CrashDialog.this, new HttpCommonResponse(), dialog) {
                @Override
                public void success(HttpCommonResponse httpCommonResponse) {
                    CrashDialog.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                public void failure(Message message) {

                }
            }.POST("APP_ERROR", paramsMap, bodyMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
