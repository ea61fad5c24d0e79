// Stand-in for the FasterDialog library (not served here): its title/content/two-button dialog.
package com.xq.fasterdialog.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xq.fasterdialog.dialog.base.BaseDialog;

/**
 * 普通对话框：标题、内容、自定义布局（可选，放在内容之下）、取消/确定按钮。
 * 点任一按钮先调用其监听，再关闭对话框。
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    /** 默认（Material 风格）布局 */
    public static final int LAYOUT_METERAIL = 0;

    private int customLayout = LAYOUT_METERAIL;
    private CharSequence content;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnDialogClickListener positiveListener;

    protected TextView titleView;
    protected TextView contentView;
    protected Button positiveButton;
    protected Button negativeButton;

    public NormalDialog(Context context) {
        super(context);
    }

    /** LAYOUT_METERAIL 或一个布局资源，后者加在内容下方 */
    public NormalDialog setCustomView(int layoutId) {
        this.customLayout = layoutId;
        return this;
    }

    public NormalDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public NormalDialog setPositiveText(CharSequence text) {
        this.positiveText = text;
        return this;
    }

    public NormalDialog setNegativeText(CharSequence text) {
        this.negativeText = text;
        return this;
    }

    public NormalDialog setPositiveListener(OnDialogClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    @Override
    protected View createView(Context ctx) {
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        titleView = new TextView(ctx);
        titleView.setTextSize(18);
        bind(titleView, title);
        root.addView(titleView);

        contentView = new TextView(ctx);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        bind(contentView, content);
        root.addView(contentView);

        if (customLayout != LAYOUT_METERAIL) {
            root.addView(LayoutInflater.from(ctx).inflate(customLayout, root, false));
        }

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(ctx);
        bind(negativeButton, negativeText);
        negativeButton.setOnClickListener(v -> dismiss());
        buttons.addView(negativeButton);
        positiveButton = new Button(ctx);
        bind(positiveButton, positiveText);
        positiveButton.setOnClickListener(v -> {
            if (positiveListener != null) positiveListener.onClick(NormalDialog.this);
            dismiss();
        });
        buttons.addView(positiveButton);
        root.addView(buttons);
        return root;
    }

    private static void bind(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
