package com.dt.weibuchuxing.dtsdk.override;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 列表
 * Inside a ScrollView the height comes as UNSPECIFIED and a plain ListView shows one row only;
 * then every row is measured so the whole list shows. Other parents measure it as usual.
 */
public class H9CListView extends ListView {

    public H9CListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // The top two bits of a MeasureSpec hold the mode, so the largest usable size is
            // Integer.MAX_VALUE >> 2. AT_MOST makes ListView measure every row.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
