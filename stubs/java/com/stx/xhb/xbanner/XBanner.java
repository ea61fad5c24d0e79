// Stand-in for the XBanner library (not served here): a ViewPager banner whose pages the app's adapter fills.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.Collections;
import java.util.List;

/**
 * 轮播图：每页是一个 ImageView，或 setBannerData(layoutId, data) 给出的布局；
 * 页面建立时交给 loadImage 的适配器填内容。
 */
public class XBanner extends FrameLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager pager;
    private List<? extends BaseBannerInfo> data = Collections.emptyList();
    private int pageLayout;
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<? extends BaseBannerInfo> data) {
        setBannerData(0, data);
    }

    /** layoutId 为 0 时每页是一个 ImageView */
    public void setBannerData(int layoutId, List<? extends BaseBannerInfo> data) {
        this.pageLayout = layoutId;
        this.data = data;
        pager.setAdapter(new Pages());
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(new Pages());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPageTransformer(Transformer transformer) {
        pager.setPageTransformer(true, transformer.pageTransformer);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // There is one page per entry, with no timer and no indicator dots, while the
            // library's banner by default turns its pages automatically and shows an indicator.
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View page = pageLayout == 0
                    ? new ImageView(getContext())
                    : LayoutInflater.from(getContext()).inflate(pageLayout, container, false);
            final Object model = data.get(position);
            page.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemClick(XBanner.this, model, page, position);
            });
            if (adapter != null) adapter.loadBanner(XBanner.this, model, page, position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
