/*
 * Shows a list of help questions loaded from the server, and opens a question's link in the in-app
 * browser when the user taps it. A pull-to-refresh, or the automatic refresh fired when the view
 * is created, calls load(). That sends a GET with type=Android through CommonService. On a success
 * code, the callback stores the items in appQuestions and builds a numbered ArrayAdapter from them
 * on the UI thread. The click listener reads appQuestions by list position, so it depends on the
 * adapter being built from that same list in the same order.
 */
package com.dt.weibuchuxing.sysview.ui.syshelp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.override.H9CListView;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.AppHelpModel;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.dt.weibuchuxing.sysview.InternalBrowserActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SysHelpFragment extends WeiBuYueCheFragment {

    private LinearLayout leftMenu; // 左侧菜单
    private RefreshLayout refreshLayout;
    private H9CListView listView; // 帮助问题列表
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Raw items from the last successful load; list position N maps to element N here.
     */
    private List<AppHelpModel.DataBean.ItemsBean> appQuestions;
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_syshelp, container, false);
        leftMenu = view.findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerService drawerService = new DrawerService(getActivity());
                drawerService.openNav();
            }
        });

        /**
         * 刷新事件对接
         */
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Each pull runs a fresh load; page is advanced first, so the first load sees page = 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after a fixed 1000 ms delay, whether or not the
                // request has finished or succeeded.
                refreshLayout.finishRefresh(1000);
                page++;
                load();
            }
        });
        // Triggers the listener above without a user gesture, so the first load happens as soon as
        // the view is created.
        refreshLayout.autoRefresh();

        listView = view.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only after an adapter is set, which happens in the same Runnable that
                // assigns appQuestions, so the list is filled whenever a row can be clicked.
                String linkHtml = appQuestions.get(position).getLinkHtml();
                Intent intent = new Intent(getActivity(), InternalBrowserActivity.class);
                intent.putExtra("OPEN_WEB_URL", linkHtml);
                startActivity(intent);
            }
        });
        return view;
    }

    private void load() {
        // Assigns the dialog field inherited from WeiBuYueCheFragment; a new LoadingDialog is
        // created on every load and handed to the service.
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("加载中...");
        // Context here is the SDK's own class, not android.content.Context; paramMap() supplies
        // the base parameters that "type" is added to.
        Map<String, String> paramMap = Context.paramMap();
        paramMap.put("type", "Android");
        CommonService <AppHelpModel> service = new CommonService<AppHelpModel>(getActivity(), new AppHelpModel(), dialog) {
            @Override
            public void success(AppHelpModel appHelpModel) {
                // Any other response code leaves the list and appQuestions unchanged.
                if (appHelpModel.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    // Views are only touched on the UI thread, so the list field and adapter are
                    // swapped inside runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            appQuestions = appHelpModel.getData().getItems();
                            List<String> dl = new ArrayList<>();
                            // Numbering starts at 1, so items "A" and "B" become "1、A" and "2、B".
                            int i = 1;
                            for (AppHelpModel.DataBean.ItemsBean itemsBean : appQuestions) {
                                dl.add(i + "、" + itemsBean.getAppQuestion());
                                i++;
                            }
                            String[] data = dl.toArray(new String[dl.size()]);
                            ArrayAdapter<String> _adapter = new ArrayAdapter<String> (getActivity(), android.R.layout.simple_list_item_1, data);
                            listView.setAdapter(_adapter);
                        }
                    });
                }
            }

            @Override
            public void failure(Message message) {

            }
        };
        service.GET("SYSTEM_HELP", paramMap);
    }

}
