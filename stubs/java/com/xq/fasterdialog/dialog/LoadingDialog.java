// Stand-in for the FasterDialog library (not served here): its loading dialog (spinner and text).
package com.xq.fasterdialog.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xq.fasterdialog.dialog.base.BaseDialog;

/**
 * 加载中对话框：转圈加一行文字。
 */
public class LoadingDialog extends BaseDialog<LoadingDialog> {

    private CharSequence loadingText;
    protected TextView loadingView;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog setLoadingText(CharSequence text) {
        this.loadingText = text;
        runOnMain(() -> {
            if (loadingView != null) loadingView.setText(text);
        });
        return this;
    }

    @Override
    protected View createView(Context ctx) {
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(ctx));
        loadingView = new TextView(ctx);
        loadingView.setPadding(pad / 2, 0, 0, 0);
        loadingView.setText(loadingText);
        root.addView(loadingView);
        return root;
    }
}
