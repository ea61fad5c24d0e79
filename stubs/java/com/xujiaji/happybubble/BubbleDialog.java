// Stand-in for the HappyBubble library (not served here): a dialog with a title and content, shown under a view.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 气泡提示：标题加 addContentView 给的内容，显示在 setClickedView 的控件下方，
 * 横向偏移 setRelativeOffset 像素。
 */
public class BubbleDialog extends Dialog {

    private final TextView titleView;
    private final LinearLayout content;
    private View clickedView;
    private int relativeOffset;

    /**
     * This is a plain rectangular dialog with no bubble outline or arrow, unlike HappyBubble's,
     * which draws its content in a bubble that points at the clicked view.
     */
    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(30, 20, 30, 20);
        titleView = new TextView(context);
        titleView.setVisibility(View.GONE);
        content.addView(titleView);
        setContentView(content);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void addContentView(View view) {
        content.addView(view);
    }

    public void setClickedView(View view) {
        this.clickedView = view;
    }

    public void setRelativeOffset(int offset) {
        this.relativeOffset = offset;
    }

    @Override
    public void show() {
        if (clickedView != null) {
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.gravity = Gravity.TOP | Gravity.START;
            lp.x = location[0] + relativeOffset;
            lp.y = location[1] + clickedView.getHeight();
            getWindow().setAttributes(lp);
        }
        super.show();
    }
}
