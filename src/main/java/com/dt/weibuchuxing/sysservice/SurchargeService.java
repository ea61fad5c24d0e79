/*
 * Asks the server for the current user's surcharge and either shows it or hands control back to
 * the caller. surcharge() posts SURCHARGE_MY with the shared parameter and header maps from the
 * SDK Context. Subclasses supply next(), which runs only when the reply code is not the success
 * code.
 */
package com.dt.weibuchuxing.sysservice;

import android.content.Context;

import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.SurchargeModel;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.Map;

public abstract class SurchargeService {
    private Context context;
    private LoadingDialog dialog;

    public SurchargeService(Context context, LoadingDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void surcharge(){
        Map<String,String> paramMap= com.dt.weibuchuxing.dtsdk.content.Context.paramMap();
        Map<String, String> headers=com.dt.weibuchuxing.dtsdk.content.Context.bodyMap();
        // A fresh loading dialog replaces the one given to the constructor on every call, so the
        // constructor's dialog is never shown here.
        dialog = new LoadingDialog(context);
        dialog.setLoadingText("同步中");
        new CommonService<SurchargeModel>(context, new SurchargeModel(), dialog) {
            @Override
            public void success(final SurchargeModel response) {
                if (response.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    // The formatted amount is stored in the static Context.surcharge before the
                    // alert is built; for example, a surcharge of 5 becomes "￥ 5元".
                    com.dt.weibuchuxing.dtsdk.content.Context.surcharge = "￥ "+response.getData().getItems().getSurcharge().toString()+"元";
                    new WBAlert(SurchargeService.this.context).surcharge();
                }else{
                    SurchargeService.this.next();
                }
            }
            @Override
            public void failure(Message message) {

            }
        }.POST("SURCHARGE_MY", paramMap, headers);
    }

    public abstract void next();
}
