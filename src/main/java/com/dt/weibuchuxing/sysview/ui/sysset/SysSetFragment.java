/*
 * Drives the settings screen. It opens the navigation drawer, shows the stored phone number and
 * the cache size, clears the cache, and opens the about and password screens. It also shows
 * confirmation dialogs for logout and account cancellation. Logout is the only path with server
 * and shared state. Confirming it calls systemOut(), which POSTs with the global token as
 * Authorization. On a success code it drops the local user table, resets the static Context.TOKEN_
 * and Context.SYSUSER to a guest state, starts HomeActivity and kills the current process.
 */
package com.dt.weibuchuxing.sysview.ui.sysset;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.dtsdk.utils.DataCleanManager;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.dt.weibuchuxing.sysview.AboutActivity;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.my.UpdatePasswordActivity;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class SysSetFragment extends WeiBuYueCheFragment {

    private LinearLayout leftMenu; // 左侧菜单
    private LinearLayout ll_about; // 关于我们
    private LinearLayout ll_update; // 检查版本
    private LinearLayout ll_updatepassword; // 密码修改
    private TextView tv_cache; // 缓存展示
    private TextView tv_phone; // 手机展示
    private LinearLayout ll_cache; // 缓存清理
    private LinearLayout ll_cancellation;// 账号删除
    private Button sysOut; // 退出系统

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sysset, container, false);
        leftMenu = view.findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerService drawerService = new DrawerService(getActivity());
                drawerService.openNav();
            }
        });

        sysOut = view.findViewById(R.id.button9);
        // Logout needs confirmation; only the positive "确定" button has a listener, so dismissing
        // the dialog does nothing.
        sysOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NormalDialog(getActivity())
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                systemOut();
                            }
                        }).setTitle("提示：").setContent("是否退出？")
                        .setPositiveText("确定").show();
            }
        });

        /**
         * 关于我们跳转事件
         */
        ll_about = view.findViewById(R.id.ll_about);
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            }
        });

        /**
         * 检查版本事件
         */
        ll_update = view.findViewById(R.id.ll_update);
        ll_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WBAlert alert = new WBAlert(getActivity());
                alert.show("最新版版本");
            }
        });

        /**
         * 密码修改
         */
        ll_updatepassword = view.findViewById(R.id.ll_updatepassword);
        ll_updatepassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UpdatePasswordActivity.class);
                startActivity(intent);
            }
        });

        tv_cache = view.findViewById(R.id.textView456);
        /**
        手机号码展示
         */
        tv_phone = view.findViewById(R.id.textView46);
        // The phone label is filled once when the view is created from the user record SysData
        // returns, so later changes to that record show only after the view is recreated.
        SysData data = new SysData();
        Cuser cuser = data.User(getActivity());
        tv_phone.setText(cuser.getPhone());


        // 获取缓存大小
        ll_cache = view.findViewById(R.id.ll_cache);

        // If computing the cache size throws, the exception is swallowed and tv_cache keeps
        // whatever text the layout gave it.
        try {
            String str = com.dt.weibuchuxing.dtsdk.utils.DataCleanManager.getTotalCacheSize(getActivity());
            tv_cache.setText(str);
        } catch (Exception e) {

        }
        ll_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.dt.weibuchuxing.dtsdk.utils.DataCleanManager.clearAllCache(getActivity());
                // The label is set to a literal "0.00MB" instead of recomputing the size after
                // clearAllCache.
                tv_cache.setText("0.00MB");
                Toast.makeText(getActivity(),"清理完成",Toast.LENGTH_SHORT).show();
            }
        });

        ll_cancellation =  view.findViewById(R.id.ll_cancellation);
        // Only the positive "同意" button is wired, and its listener just shows a follow-up WBAlert
        // with the processing notice.
        ll_cancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NormalDialog(getActivity())
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                //注销操作
                                WBAlert alert = new WBAlert(getActivity());
                                alert.show("提交成功，系统处理中，处理结果将于三个工作日内于短信方式提供给您！");
                            }
                        }).setTitle("温馨提示：").setContent("账号注销需要三个工作日内完成，注意，账号注销以后，系统将清除所有和该账号有关的数据，一旦注销，行程记录也将不被保存，如果继续，请点击同意。")
                        .setPositiveText("同意").show();
            }
        });

        return view;
    }

    private void systemOut() {
        // Reuses the inherited dialog field with a fresh LoadingDialog, which is passed to
        // CommonService below.
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("正在退出");
        Map<String, String> map = new HashMap<>();
        // The "_" parameter carries the current time in milliseconds, so each logout request gets
        // a different value.
        map.put("_", System.currentTimeMillis() + "");
        Map<String, String> header = new HashMap<>();
        // The token must be read here, before the success path overwrites Context.TOKEN_ with
        // "GUEST".
        header.put("Authorization", Context.TOKEN_);

        CommonService<HttpCommonResponse> commonService = new CommonService<HttpCommonResponse>(getActivity(), new HttpCommonResponse(), dialog) {
            @Override
            public void success(HttpCommonResponse object) {
                if (object.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    SysData sysData = new SysData();
                    // Drops SysData's local table, the same store the phone label above is read
                    // from, so the logged-in user is not found again.
                    sysData.dropTable(getActivity());

                    // Static session state is reset to a guest token and an empty user map, so any
                    // code still running in this process sees a logged-out state.
                    Context.TOKEN_ = "GUEST";
                    Context.SYSUSER = new HashMap<>();
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK starts HomeActivity in a fresh task. startActivity is
                    // issued before killProcess on the next lines, because nothing after
                    // killProcess would run.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());

                } else {
                    // A non-success code keeps the session and local data and only shows the
                    // server's message.
                    WBAlert alert = new WBAlert(getContext());
                    alert.show(object.getMessage());
                }
            }

            @Override
            public void failure(Message message) {
            }
        };
        commonService.POST("USER_SYSTEM_OUT", map, header);
    }
}
