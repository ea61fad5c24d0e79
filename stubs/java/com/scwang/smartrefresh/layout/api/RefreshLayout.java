// Stand-in for the SmartRefreshLayout library (not served here): the refresh layout's interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** 显示刷新头并在本次调用返回后（主线程）调用刷新监听 */
    boolean autoRefresh();

    /** delayed 毫秒后收起刷新头 */
    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();
}
