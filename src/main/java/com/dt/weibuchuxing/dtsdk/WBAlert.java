/*
 * Shows dialogs in two ways: from the context stored at construction, or through
 * DialogManager.showAnywhere, which hands a context to a DialogContextProvider callback.
 * show(String) shows a plain message box with one confirm button. show() shows a progress dialog
 * that closes itself after ten seconds. surcharge shows a custom-layout dialog that taps outside
 * cannot close; its positive button opens SurchargePayActivity and its negative text is the shared
 * surcharge amount.
 */
package com.dt.weibuchuxing.dtsdk;

import android.content.Context;
import android.content.Intent;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.sysview.SurchargePayActivity;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.ProgressDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;
import com.xq.fasterdialog.util.DialogManager;

/**
 * 提示对话框
 */
public class WBAlert {
    /**
     * Only show(String) uses this field; the other two methods take the context that the provider
     * callback passes in.
     */
    private Context context;

    public WBAlert(Context context) {
        this.context = context;
    }

    public void show(String message) {
        NormalDialog normalDialog = new NormalDialog(context);
        normalDialog.setCustomView(NormalDialog.LAYOUT_METERAIL)
                .setTitle("提示信息")
                .setContent(message).setPositiveText("确定");
        normalDialog.show();
    }

    public void show() {
        DialogManager.showAnywhere(new DialogManager.DialogDelegateActivity.DialogContextProvider() {
            @Override
            public BaseDialog createDialog(Context context) {
                ProgressDialog normalDialog = new ProgressDialog(context);
                normalDialog.setTitle("手机正在被黑客攻击\n10秒后即将重启");
                // 10 * 1000 milliseconds, so the dialog dismisses itself after 10 seconds.
                normalDialog.setAutoDismissTime(10 * 1000);
                return normalDialog;
            }
        });
    }


    public void surcharge() {
        try {

            DialogManager.showAnywhere(new DialogManager.DialogDelegateActivity.DialogContextProvider() {
                @Override
                public BaseDialog createDialog(final Context context) {
                    NormalDialog normalDialog = new NormalDialog(context) {
                    };
                    // With setCanceledOnTouchOutside(false), tapping around the dialog does not
                    // close it; only its buttons do.
                    normalDialog.setCustomView(R.layout.dialog_surcharge)
                            .setCanceledOnTouchOutside(false)
                            .setPositiveText("立即支付")
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    // Uses the context given to createDialog, which is why that
                                    // parameter is final: the click listener captures it.
                                    Intent intent = new Intent(context, SurchargePayActivity.class);
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeText(com.dt.weibuchuxing.dtsdk.content.Context.surcharge)
                    ;
                    return normalDialog;
                }
            });
        } catch (Exception e) {

        }
    }
}
