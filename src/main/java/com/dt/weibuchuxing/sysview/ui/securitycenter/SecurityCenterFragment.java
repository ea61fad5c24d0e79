/*
 * Shows the emergency-contact status for the user. The status comes from one POST request made
 * while the view is created. After inflation, initView finds the views, setView wires the drawer
 * button, and loadData starts the request. The success callback then changes the status label in
 * one of two ways. If a contact exists, the label reads as protected and the contact row opens a
 * dialog for editing it. If not, the label itself becomes a set-up button.
 */
package com.dt.weibuchuxing.sysview.ui.securitycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.SecurityCenterModel;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.my.UpdateSecurityUserActivity;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.Map;

/**
 * 安全中心
 */
public class SecurityCenterFragment extends WeiBuYueCheFragment {
    /**
     * Views are found once in initView and reused by the load callback; ll_jinjilianxiren only
     * gets a click handler when a contact exists.
     */
    private LinearLayout leftMenu, ll_set_user,ll_jinjilianxiren;
    private TextView tv_security;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        WBLog.e("hidden="+hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.root = inflater.inflate(R.layout.fragment_securitycenter, container, false);
        // initView must run first because setView and the loadData callback use the fields it
        // fills.
        initView();
        setView();
        loadData();
        return this.root;
    }

    private void initView() {
        leftMenu =  this.root.findViewById(R.id.ll_leftmenu);
        ll_set_user =  this.root.findViewById(R.id.ll_set_user);
        // textView57 is the status label that loadData turns into either a protected badge or a
        // set-up button.
        tv_security =  this.root.findViewById(R.id.textView57);
        ll_jinjilianxiren =  this.root.findViewById(R.id.ll_jinjilianxiren);

    }

    private void setView() {
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DrawerService(getActivity()).openNav();
            }
        });
        ll_set_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    /**
     * 加载数据
     */
    public void loadData() {
        // The dialog is stored in the inherited field and handed to CommonService together with
        // the model instance it fills.
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("加载中...");
        Map<String, String> paramMap = Context.paramMap();
        Map<String, String> bodyMap = Context.bodyMap();
        // The request is sent as a POST under the USER_EMERGENCY key once this anonymous service
        // is built, and its outcome arrives through success or failure below.
        new CommonService<SecurityCenterModel>(getActivity(), new SecurityCenterModel(), dialog) {
            @Override
            public void success(SecurityCenterModel securityCenterModel) {
                // Responses with any other code, and failures, leave the screen as laid out.
                if (securityCenterModel.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    // A total above zero means a contact is recorded: a total of 1 shows the
                    // protected state, and a total of 0 falls to the set-up branch.
                    if (securityCenterModel.getData().getTotal() > 0) {
                        tv_security.setText("保护中");
                        tv_security.setTextColor(getResources().getColor(com.google.android.material.R.color.design_default_color_secondary_variant));
                       tv_security.setBackground(null);
                        ll_jinjilianxiren.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new NormalDialog(getActivity())
                                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog) {
                                                // Only the first contact in items is shown and
                                                // edited, even when total is greater than one.
                                                SecurityCenterModel.DataBean.ItemsBean itemsBean = securityCenterModel.getData().getItems().get(0);
                                                Intent intent = new Intent(getActivity(), UpdateSecurityUserActivity.class);
                                                intent.putExtra("name", itemsBean.getName());
                                                intent.putExtra("phone", itemsBean.getPhone());
                                                intent.putExtra("id", itemsBean.getId() + "");
                                                // Started through the activity, so the result with
                                                // code SECURITY_CENTER_INT goes to the host activity
                                                // rather than to this fragment.
                                                getActivity().startActivityForResult(intent, HomeActivity.SECURITY_CENTER_INT);
                                            }
                                        })
                                        .setTitle("紧急联系人：" + securityCenterModel.getData().getItems().get(0).getName())
                                        .setContent("联系电话：" + securityCenterModel.getData().getItems().get(0).getPhone())
                                        .setNegativeText("取消")
                                        .setPositiveText("修改").show();

                            }
                        });
                    } else {
                        // With no contact, the status label itself becomes the set-up button.
                        tv_security.setText("设置");
                        tv_security.setBackgroundResource(R.drawable.common_inter_city_btn_fillet_background);
                        tv_security.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same three extras as the edit path are sent, but empty, and
                                // startActivity is used, so no result comes back to this screen.
                                Intent intent = new Intent(getActivity(), UpdateSecurityUserActivity.class);
                                intent.putExtra("name", "");
                                intent.putExtra("phone", "");
                                intent.putExtra("id", "");
                                startActivity(intent);
                            }
                        });

                    }
                }
            }

            @Override
            public void failure(Message message) {

            }
        }.POST("USER_EMERGENCY", paramMap, bodyMap);
    }
}
