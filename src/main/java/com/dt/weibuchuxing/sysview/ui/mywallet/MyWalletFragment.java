/*
 * Shows the user's wallet: the balance and a second count start as zero placeholders and are
 * replaced by values from a "USER_WALLET" POST sent when the view is created. onCreateView
 * inflates into the inherited root field, then binds views, wires clicks and sets the
 * placeholders, and only after that starts the load, so the reply overwrites the zero texts and
 * not the other way round.
 */
package com.dt.weibuchuxing.sysview.ui.mywallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.WalletModel;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.Map;

public class MyWalletFragment extends WeiBuYueCheFragment {

    private LinearLayout leftMenu;


    private LinearLayout ll_yuer;


    private LinearLayout ll_yhq;

    private TextView tv_yuer;

    private TextView tv_yhq;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root and dialog are inherited fields; initView must run before setView and loadData,
        // which use the views it finds.
        root = inflater.inflate(R.layout.fragment_mywallet, container, false);
        initView();
        setView();
        loadData();
        return root;
    }


    private void initView() {
        leftMenu = root.findViewById(R.id.ll_leftmenu);
        ll_yuer = root.findViewById(R.id.ll_yuer);
        ll_yhq = root.findViewById(R.id.ll_yhq);
        tv_yuer =root.findViewById(R.id.textView45);
        tv_yhq = root.findViewById(R.id.textView46);
    }

    private void setView() {
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DrawerService(getActivity()).openNav();
            }
        });

        ll_yuer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ll_yhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Placeholders shown until the wallet reply arrives, and left in place if the request
        // fails or returns another code.
        tv_yuer.setText("0元");
        tv_yhq.setText("0张");
    }

    public void loadData() {
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("加载中...");
        // Both maps come from the Context helpers with no keys added here, so the request carries
        // only what those helpers supply.
        Map<String , String > paramsMap = Context.paramMap();

        Map<String , String > pamrsBody = Context.bodyMap();

        CommonService <WalletModel> commonService = new CommonService<WalletModel>(getActivity(),new WalletModel(),dialog) {
            @Override
            public void success(WalletModel responseObject) {
                // Only a reply whose code equals AppCommon.HTTP_RESPOMSE_CODE_SUCCESS updates the
                // texts: the effective balance goes to the yuan field, mileage to the second field
                // with the 张 unit.
                if(responseObject.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS){
                    tv_yuer.setText(responseObject.getData().getItems().getEffectiveBalance() + " 元");
                    tv_yhq.setText(responseObject.getData().getItems().getMileage() + " 张");
                }
            }

            @Override
            public void failure(Message error) {

            }
        };

        commonService.POST("USER_WALLET",paramsMap,pamrsBody);
    }

}
