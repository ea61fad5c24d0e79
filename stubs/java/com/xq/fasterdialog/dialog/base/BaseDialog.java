// Stand-in for the FasterDialog library (not served here): the base of its dialogs, on android.app.Dialog.
package com.xq.fasterdialog.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类：真正显示的是一个 android.app.Dialog，在首次 show 时按子类的 createView 建立。
 * show/dismiss 可在任意线程调用，都会转到主线程执行。
 */
public abstract class BaseDialog<T extends BaseDialog> {

    public interface OnDialogClickListener {
        void onClick(BaseDialog dialog);
    }

    public interface OnDialogDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    protected final Context context;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected Dialog dialog;
    protected CharSequence title;
    private boolean cancelOnTouchOutside = true;
    private long autoDismissTime;
    private final List<OnDialogDismissListener> dismissListeners = new ArrayList<>();
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BaseDialog(Context context) {
        this.context = context;
    }

    /** 子类建立对话框的内容（在主线程、首次显示时调用） */
    protected abstract View createView(Context context);

    public T setTitle(CharSequence title) {
        this.title = title;
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancel);
        return (T) this;
    }

    /** 显示后经过 time 毫秒自动关闭；显示中调用时从此刻起计时 */
    public T setAutoDismissTime(long time) {
        this.autoDismissTime = time;
        if (isShowing()) scheduleAutoDismiss();
        return (T) this;
    }

    public T addOnDismissListener(OnDialogDismissListener listener) {
        dismissListeners.add(listener);
        return (T) this;
    }

    public void show() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(createView(dialog.getContext()));
                    dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
                    dialog.setOnDismissListener(d -> {
                        mainHandler.removeCallbacks(autoDismiss);
                        for (OnDialogDismissListener l : new ArrayList<>(dismissListeners)) {
                            l.onDismiss(BaseDialog.this);
                        }
                    });
                }
                dialog.show();
                if (autoDismissTime > 0) scheduleAutoDismiss();
            }
        });
    }

    public void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(autoDismiss);
                if (dialog != null && dialog.isShowing()) dialog.dismiss();
            }
        });
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void scheduleAutoDismiss() {
        mainHandler.removeCallbacks(autoDismiss);
        mainHandler.postDelayed(autoDismiss, autoDismissTime);
    }

    protected void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }
}
