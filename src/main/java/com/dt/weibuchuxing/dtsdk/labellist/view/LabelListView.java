/*
 * Flow layout for clickable tag labels. setData creates one rounded TextView per label, applying
 * the current size, padding, colours and a tap handler. onMeasure and onLayout walk the children
 * in the same order with the same wrapping rule, so every row holds as many labels as fit the
 * inner width. One spacing value separates both the labels and the rows.
 */
package com.dt.weibuchuxing.dtsdk.labellist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dt.weibuchuxing.dtsdk.labellist.entity.GameLabel;
import com.dt.weibuchuxing.dtsdk.labellist.inface.IOnItemClickListener;

import java.util.List;

/**
 * 标签列表
 * Shows each label as a TextView and wraps them into rows (flow layout). setData rebuilds every
 * label, so changed colours show after calling it again.
 */
public class LabelListView extends ViewGroup {

    // 文字大小（px）
    private int size = 14;
    private IOnItemClickListener onItemClickListener;
    // 标签间距
    private int spacing;

    public LabelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is 8dp, converted once with the display density.
        spacing = dp(8);
    }

    /**
     * 设置标签文字大小，单位px。之后的setData生效。
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 点击标签回调。The listener is read on each tap, so it may be set before or after setData.
     */
    public void setOnClickListener(IOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置标签数据
     */
    public void setData(List<GameLabel> labels) {
        // Children are removed first, so a null list leaves the view empty rather than unchanged.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final GameLabel label = labels.get(i);
            // The index is copied to a final local so that each anonymous listener reports its own
            // position.
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(label.name);
            // The size is set in raw pixels, so it is not scaled by density or font scale.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(10), dp(5), dp(10), dp(5));
            // A null or empty colour keeps the default text colour. Otherwise parse prepends '#',
            // so "ff669900" becomes "#ff669900".
            if (!isEmpty(label.textColor)) {
                tv.setTextColor(parse(label.textColor));
            }
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setColor(isEmpty(label.backgroudColor) ? Color.TRANSPARENT : parse(label.backgroudColor));
            if (!isEmpty(label.strokeColor)) {
                bg.setStroke(dp(1), parse(label.strokeColor));
            }
            tv.setBackground(bg);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(label.name, position);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an UNSPECIFIED width there is no limit, so all labels stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // 放不下则换行
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + spacing;
            // x carries a trailing spacing, which is subtracted here. With maxWidth 300, labels
            // 100, 120 and 90, and spacing 16, the first two end at x = 252; 252 + 90 > 300 wraps
            // the third; usedWidth is 236.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, h);
        }
        height += rowHeight;
        // An EXACTLY width is kept as given. Otherwise the widest row plus padding is resolved
        // against the parent's limit.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at paddingLeft, so comparing against width minus right padding applies the same
        // inner limit as onMeasure.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + spacing;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private int parse(String hex) {
        return Color.parseColor("#" + hex);
    }

    private int dp(int value) {
        // The int cast rounds down, so 10dp at density 2.75 gives 27px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
