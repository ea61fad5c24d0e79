/*
 * Shows the rebooking list for one order. onCreate reads orderId and streamIds from the launching
 * intent and wires the pull-to-refresh layout. Refreshing resets page to 0 and loading more
 * increments it; both then call load(), which posts ORDER_CHANGE_LIST asking for ten rows of that
 * page. When the server answers with the no-data code, a dialog tells the user there is nothing to
 * rebook and closes the screen.
 */
package com.dt.weibuchuxing.sysview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.adapter.WeiBuChuXingAdapter;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.override.H9CListView;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.HttpCommonResponse;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeOrderActivity extends WeiBuChuXingActivity {
    private LinearLayout left_menu;
    private H9CListView listView;
    private RefreshLayout refreshLayout;
    /**
     * Page number sent to the server. It starts at 0 and returns to 0 on each refresh, so a
     * refresh followed by two load-mores requests page 2.
     */
    private int page = 0;
    private List<CurrencyAdapterModel> dataSource;
    private WeiBuChuXingAdapter adapter;
    private String orderId;
    private String streamIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order);
        // dialog is not declared in this class, so it comes from WeiBuChuXingActivity. It is built
        // before the first load is triggered because load() hands it to CommonService.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("加载中...");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        streamIds = intent.getStringExtra("streamIds");
        refreshLayout=findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) ends the refresh animation after a one-second delay, no
                // matter when the request returns.
                refreshLayout.finishRefresh(1000);
                dataSource=new ArrayList<>();
                page=0;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Each load-more asks for the next page of ten.
                page++;
                dataSource=new ArrayList<>();
                load();
            }
        });
        // autoRefresh fires the refresh listener registered above, which performs the first load
        // with page 0.
        refreshLayout.autoRefresh();
        listView = (H9CListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        left_menu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        left_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left menu area acts as the back button.
                finish();
            }
        });
    }

    private void load(){
        Map<String,String> paramMap= Context.paramMap();
        paramMap.put("orderId",orderId);
        paramMap.put("page",String.valueOf(page));
        paramMap.put("size","10");
        // The streamIds intent extra is sent under the lowercase key streamid.
        paramMap.put("streamid",streamIds);
        Map<String, String> headers=Context.bodyMap();
        new CommonService<HttpCommonResponse>(ChangeOrderActivity.this, new HttpCommonResponse(), dialog) {
            @Override
            public void success(HttpCommonResponse response) {
                int code = response.getCode();
                // Only the no-data code is acted on here. Both confirming and otherwise dismissing
                // the dialog call finish(), so the user is taken off an empty list either way.
                if(code==AppCommon.HTTP_RESPOMSE_CODE_NO_DATA){
                    new NormalDialog(ChangeOrderActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .addOnDismissListener(new BaseDialog.OnDialogDismissListener() {
                                @Override
                                public void onDismiss(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .setTitle("提示：")
                            .setContent("暂时没有可以改签的订单出行信息，请稍后再试！")
                            .setPositiveText("确定")
                            .show();
                }
            }
            @Override
            public void failure(Message message) {

            }
        }.POST("ORDER_CHANGE_LIST", paramMap, headers);
    }

}
