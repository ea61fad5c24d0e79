// Stand-in for the SmartRefreshLayout library (not served here): a vertical layout with pull-down refresh and pull-up load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 包住一个列表：列表已在顶部时下拉超过 60dp 触发刷新，已在底部时上拉超过 60dp 触发加载更多。
 * 刷新/加载期间在上方/下方显示一行提示。
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private final TextView header;
    private final TextView footer;
    private final float threshold;
    /** 不用 View.post：未挂到窗口时那些任务要等挂上才跑 */
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = 60 * context.getResources().getDisplayMetrics().density;
        header = hint(context, "正在刷新...");
        footer = hint(context, "正在加载...");
    }

    private static TextView hint(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 20, 0, 20);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = content();
        if (content != null) {
            // 列表占满提示行以外的高度
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        main.post(() -> {
            if (refreshListener != null) refreshListener.onRefresh(this);
        });
        // The stub returns true even when a refresh is already running and starts it again, unlike
        // the library, whose autoRefresh starts nothing and returns false unless the layout is
        // idle with refresh enabled.
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        main.postDelayed(() -> {
            refreshing = false;
            header.setVisibility(GONE);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pulled(ev);
        return true;
    }

    /** 记录按下位置；移动超过阈值且列表到头时触发，返回是否已触发 */
    private boolean pulled(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || refreshing || loading) {
            return false;
        }
        View content = content();
        float dy = ev.getY() - downY;
        if (dy > threshold && (content == null || !content.canScrollVertically(-1))) {
            autoRefresh();
            return true;
        }
        // Load-more starts only on such a drag and only with a listener set, while the library by
        // default also starts it by itself once the list is scrolled to its end.
        if (dy < -threshold && loadMoreListener != null
                && (content == null || !content.canScrollVertically(1))) {
            loading = true;
            footer.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore(this);
            return true;
        }
        return false;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }
}
