// Stand-in for the FasterDialog library (not served here): its progress dialog (title and bar).
package com.xq.fasterdialog.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xq.fasterdialog.dialog.base.BaseDialog;

/**
 * 进度对话框：标题加一条进度条。
 */
public class ProgressDialog extends BaseDialog<ProgressDialog> {

    protected TextView titleView;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context ctx) {
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(ctx);
        titleView.setText(title);
        root.addView(titleView);
        ProgressBar bar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(true);
        root.addView(bar);
        return root;
    }
}
