/*
 * Edits an emergency contact whose id, name and phone come in as intent extras, and its back
 * button doubles as the save button. Empty fields or unchanged values just close the screen.
 * Otherwise save checks the name and the phone format, posts to USER_EMERGENCY_UPDATE and closes
 * only on a success code. loadData is called last in onCreate.
 */
package com.dt.weibuchuxing.sysview.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.utils.PhoneUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.Map;

public class UpdateSecurityUserActivity extends WeiBuChuXingActivity {
    private LinearLayout ll_leftmenu;
    private EditText name,phone;
    private String idstr,oName,oPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_security_user);
        initView();
        setView();
        loadData();
    }
    private void initView(){
        ll_leftmenu = (LinearLayout)findViewById(R.id.ll_leftmenu);
        name = (EditText)findViewById(R.id.name);
        phone = (EditText)findViewById(R.id.phone);
    }
    private void setView(){
        Intent intent = getIntent();
        // save calls idstr.length(), so callers must pass an "id" extra; an empty id sends no id
        // parameter.
        idstr = intent.getStringExtra("id");
        oName = intent.getStringExtra("name");
        oPhone = intent.getStringExtra("phone");

        name.setText(oName);
        phone.setText(oPhone);

            ll_leftmenu.setOnClickListener(view -> {
                String mName = name.getText().toString();
                String mPhone = phone.getText().toString();
                // An empty name or phone closes the screen without saving, and so do values that
                // match the originals after trimming.
                if (mName.length()<1){
                    UpdateSecurityUserActivity.this.finish();
                }else if(mPhone.length()<1){
                    UpdateSecurityUserActivity.this.finish();
                }else if((mName.trim().equals(oName))&&(mPhone.trim().equals(oPhone))){
                    UpdateSecurityUserActivity.this.finish();
                }else{
                    save();
                }
            });
    }
    private void save (){
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("处理中...");
        String mName = name.getText().toString();
        String mPhone = phone.getText().toString();
        // save checks again and shows an alert when the name is empty or PhoneUtils rejects the
        // phone; the activity stays open so the user can fix the input.
        if (mName.length()<1){
            new WBAlert(this).show("请输入姓名");
            return;
        }
        if (!PhoneUtils.isPhoneLegal(mPhone)){
            new WBAlert(this).show("请输入正确的手机号");
            return;
        }
        Map<String, String> paramMap = Context.paramMap();
        if (idstr.length() > 0){
            paramMap.put("id",idstr);
        }
        paramMap.put("name",mName.trim());
        paramMap.put("phone",mPhone.trim());
        Map<String, String> bodyMap = Context.bodyMap();
        new CommonService<HttpCommonResponse>(this, new HttpCommonResponse(), dialog) {
            @Override
            public void success(HttpCommonResponse object) {
                // Closes only on the success code; any other code shows the server's message, and
                // the user can retry.
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS){
                    UpdateSecurityUserActivity.this.finish();
                }else{
                    new WBAlert(UpdateSecurityUserActivity.this).show(object.getMessage());
                }
            }

            @Override
            public void failure(Message err) {

            }
        }.POST("USER_EMERGENCY_UPDATE",paramMap,bodyMap);

    }
    public void loadData(){

    }
}
