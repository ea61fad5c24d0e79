/*
 * Edits the user's nickname, and its back button doubles as the save button. The field is filled
 * with the stored name; on back, unchanged or empty text just closes the screen, and any other
 * text is posted to USER_NICK_NICKNAME. On success the local user is updated through SysData and
 * the screen closes, so the caller's reload on request code 200 shows the new name; on failure the
 * server message is shown in an alert.
 */
package com.dt.weibuchuxing.sysview.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.Map;

public class UpdateNickNameActivity extends WeiBuChuXingActivity {
    private EditText et_nickNam;
    private LinearLayout leftmenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_nick_name);
        cuser = new SysData().User(this);
        initView();
        setView();
    }
    private void initView(){
        et_nickNam = (EditText)findViewById(R.id.editText7);
        leftmenu = (LinearLayout)findViewById(R.id.ll_leftmenu);
    }
    private void setView(){
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison uses the untrimmed text, while update sends the trimmed text:
                // with "Tom" stored, typing "Tom " counts as a change, and "Tom" is sent.
                if (cuser.getNickName().equals(et_nickNam.getText().toString())){
                    UpdateNickNameActivity.this.finish();
                }else if(et_nickNam.getText().toString().length() <1){
                    UpdateNickNameActivity.this.finish();
                }else{
                    update();
                }
            }
        });
        et_nickNam.setText(cuser.getNickName());
    }
    private void update(){
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("修改中...");
        String nickName = et_nickNam.getText().toString().trim();
        Map<String, String> paramMap = Context.paramMap();
        paramMap.put("nickName",nickName);
        Map<String, String> bodyMap = Context.bodyMap();
        new CommonService<HttpCommonResponse>(this, new HttpCommonResponse(), dialog) {
            @Override
            public void success(HttpCommonResponse object) {
                // The local copy changes only after the server call succeeds, so a failed call
                // leaves SysData as it was.
                cuser.setNickName(nickName);
                SysData sysData = new SysData();
                sysData.updateUser(UpdateNickNameActivity.this,cuser);
                UpdateNickNameActivity.this.finish();
            }

            @Override
            public void failure(Message err) {
                // The alert is posted to the UI thread because it creates a dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new WBAlert(UpdateNickNameActivity.this).show(err.getMessage());
                    }
                });

            }
        }.POST("USER_NICK_NICKNAME",paramMap,bodyMap);
    }
}
