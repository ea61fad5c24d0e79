/*
 * Lists carpool orders for a fixed line and trip filter, loading them in pages through
 * CarpoolingOrderService into a pull-to-refresh list. The constructor stores the line id, cities,
 * endpoint codes, tags and time, and every request reuses them. A pull-down sets page back to 0,
 * while a pull-up advances it by one. Each time, load gets a new dataSource and hands it, the list
 * view and the adapter currently on the list to the service. refreshLayout lets the host start the
 * same pull-down refresh.
 */
package com.dt.weibuchuxing.sysview.ui.selecttrip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.dtsdk.adapter.WeiBuChuXingAdapter;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.override.H9CListView;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.CarpoolingOrderService;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class Trip_2_Fragment extends WeiBuYueCheFragment {
    private RefreshLayout refreshLayout;
    private H9CListView listView;
    private WeiBuChuXingAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;
    private String lineId;
    private String becity;
    private String destination;
    private String qdcode;
    private String zdcode;
    private String isSTag;
    private String isEtag;
    private String time;
    /**
     * Page index sent with each query, starting at 0; one refresh then one load-more sends 0 then
     * 1.
     */
    private int page = 0;

    /**
     * The filter is captured once here and is not changed later, so each search needs its own
     * instance.
     */
    public Trip_2_Fragment(String lineId, String becity, String destination, String qdcode, String zdcode, String isSTag, String isEtag, String time) {
        this.lineId = lineId;
        this.becity = becity;
        this.destination = destination;
        this.qdcode = qdcode;
        this.zdcode = zdcode;
        this.isEtag = isEtag;
        this.isSTag = isSTag;
        this.time = time;
    }

    /**
     * Only usable after onCreateView, which assigns refreshLayout.
     */
    public void refreshLayout() {
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_common, container, false);

        refreshLayout = (RefreshLayout) root.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after 1000 ms no matter how long the request takes.
                refreshlayout.finishRefresh(1000);
                dataSource = new ArrayList<>();
                page = 0;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                page += 1;
                // Like a refresh, a load-more starts from a new empty dataSource, so no rows are
                // held here between pages.
                dataSource = new ArrayList<>();
                load();
            }
        });
        // Triggers the initial refresh, which loads page 0.
        refreshLayout.autoRefresh();


        listView = (H9CListView) root.findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        return root;
    }

    private void load() {
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("加载中");
        // Page 0 makes the list's adapter in CarpoolingOrderService; later pages are added to it.
        adapter = (WeiBuChuXingAdapter) listView.getAdapter();
        new CarpoolingOrderService(getActivity(), dialog, listView, adapter, dataSource)
                .selectOrderByLineId(lineId, becity, destination, qdcode, zdcode, isSTag, isEtag, page,time);
    }
}
