// Stand-in for the FasterDialog library (not served here): shows a dialog over whatever activity is in front.
package com.xq.fasterdialog.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class DialogManager {

    /**
     * 在当前前台的 Activity 上建立并显示对话框（在主线程）；没有前台 Activity 时不显示。
     */
    public static void showAnywhere(final DialogDelegateActivity.DialogContextProvider provider) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = currentActivity();
                if (activity == null) {
                    Log.w("DialogManager", "no activity in front, dialog not shown");
                    return;
                }
                provider.createDialog(activity).show();
            }
        });
    }

    /** 从 ActivityThread 的记录里找已 resume、未结束的 Activity */
    private static Activity currentActivity() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map<?, ?> records = (Map<?, ?>) activitiesField.get(thread);
            Method isResumed = Activity.class.getMethod("isResumed");
            for (Object record : records.values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !activity.isFinishing()
                        && (Boolean) isResumed.invoke(activity)) {
                    return activity;
                }
            }
        } catch (Exception e) {
            Log.w("DialogManager", "cannot find the activity in front", e);
        }
        return null;
    }

    public static class DialogDelegateActivity {
        public interface DialogContextProvider {
            BaseDialog createDialog(Context context);
        }
    }
}
