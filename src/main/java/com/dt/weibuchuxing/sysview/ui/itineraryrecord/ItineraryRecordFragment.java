/*
 * Shows the signed-in user's orders page by page, with pull-to-refresh and load-more, and opens
 * the login screen whenever the list is created or shown with no stored login. The login is
 * requested with code 20000; onActivityResult sees that code and, once a user exists, calls
 * refresh. The refresh and load-more listeners share the page field with load. The load callbacks
 * compare page with the page they asked for, so page 0 builds a new adapter and later pages append
 * to it.
 */
package com.dt.weibuchuxing.sysview.ui.itineraryrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.adapter.WeiBuChuXingAdapter;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.override.H9CListView;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.dt.weibuchuxing.sysservice.OrderListService;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.LoginActivity;
import com.dt.weibuchuxing.sysview.order.OrderIteamActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 行程
 */
public class ItineraryRecordFragment extends WeiBuYueCheFragment {

    private LinearLayout leftMenu;

    private int page = 0;

    private LinearLayout rightMenu;

    private H9CListView listView;

    private WeiBuChuXingAdapter adapter;

    private List<CurrencyAdapterModel> dataSource;

    private RefreshLayout refreshLayout;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) if(!isLogin()){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // The class name goes under the "class" extra; request code 20000 must match the one
            // checked in onActivityResult.
            intent.putExtra("class", ItineraryRecordFragment.class.toString());
            startActivityForResult(intent, 20000);
        }
    }

    /**
     * Back from the login that this screen asked for: with a user now stored, the list loads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20000 && isLogin()) {
            refresh();
        }
    }

    /**
     * Reads the stored user through SysData and asks SysData whether that user's id counts as
     * logged in; each call makes a new SysData.
     */
    private boolean isLogin() {

        Cuser user = new SysData().User(getActivity());

        return new SysData().checkLogin(getActivity(), user.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_itineraryrecord, container, false);

        leftMenu = view.findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DrawerService(getActivity()).openNav();
            }
        });

        rightMenu = view.findViewById(R.id.ll_rightmenu);
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                new WBAlert(getActivity()).show("开发中，敬请期待！");
            }
        });

        // When not logged in, the login opens first. The refresh layout, list view and their
        // listeners are set up either way, and the list loads once there is a user.
        if(!isLogin()){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("class",ItineraryRecordFragment.class.toString());
            startActivityForResult(intent, 20000);
        }
        {
            refreshLayout = view.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Ends the refresh animation after 1000 ms whatever the request does, so the
                    // spinner does not wait for the reply.
                    refreshlayout.finishRefresh(1000);
                    page = 0;
                    load();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    refreshlayout.finishLoadMore();
                    // Next page is requested right away; if that request fails, page steps back
                    // so the next load-more asks for it again.
                    page++;
                    dataSource = new ArrayList<>();
                    load();
                }
            });
            // Only a logged-in user triggers the first load here; otherwise loading waits for
            // refresh from onActivityResult.
            if (isLogin()) {
                refreshLayout.autoRefresh();
            }
            listView = view.findViewById(R.id.listview);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(getActivity(), OrderIteamActivity.class);
                    // The detail screen gets the first order id of the tapped row's model. It is
                    // started from the host activity with HomeActivity.ORDER_LIST, so the result
                    // goes to that activity.
                    intent.putExtra("orderID", ((CurrencyAdapterModel) adapter.getItem(position)).getOrderid().get(0));
                    getActivity().startActivityForResult(intent, HomeActivity.ORDER_LIST);
                }
            });

        }




        return view;
    }

    /**
     * Fires the refresh listener, which sets page to 0 and calls load; refreshLayout is set only
     * in onCreateView, so this must not run before it.
     */
    public void refresh(){
        refreshLayout.autoRefresh();
    }


    private void load() {
        // Each request gets a new loading dialog, stored in the inherited dialog field and handed
        // to OrderListService.
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("加载中...");
        // The page this request is for; later refresh or load-more calls may change page before
        // the reply arrives, and the callbacks compare the two.
        final int loadPage = page;
        OrderListService orderListService = new OrderListService(getActivity(), dialog) {
            @Override
            public void success(List<CurrencyAdapterModel> resultDataSource) {
                // A load-more reply that comes after a pull-to-refresh went back to page 0 is
                // dropped, so it cannot replace the list.
                if (loadPage > page) {
                    return;
                }
                // Example: after a refresh, page 0 replaces the list with a new adapter; a
                // following load-more for page 1 appends its rows to that adapter.
                if (page == 0) {
                    adapter = new WeiBuChuXingAdapter(getActivity(), resultDataSource) {
                        @Override
                        public void listener(String btn, String pData, String btnTag, String pContent, List<View> data, Map<String, String> param) {

                        }
                    };
                    listView.setAdapter(adapter);
                } else {
                    adapter.add(resultDataSource);
                }
            }

            @Override
            public void failure(Message message) {
                // Example: a load-more for page 3 fails while page is still 3, so page goes to 2.
                // If a refresh set page to 0 meanwhile, or this was page 0, page stays.
                if (loadPage == page && page > 0) {
                    page--;
                }
            }
        };

        orderListService.getDataSource(page, "LIST");
    }

}
