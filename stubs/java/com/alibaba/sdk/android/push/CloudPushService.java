// Stand-in for Aliyun push's CloudPushService (the SDK and its push server are not here): the aliases
// of this device are kept on the device (SharedPreferences) and the callbacks answer from them.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class CloudPushService {

    private static final String PREFS = "aliyun_push_aliases";
    private static final String KEY_ALIASES = "aliases";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** context is null when PushServiceFactory.init was never called. */
    public CloudPushService(Context context) {
        this.context = context;
    }

    /**
     * Aliases are kept only in this app's SharedPreferences, where Aliyun's SDK binds them on its
     * push server, so an alias added here never routes a push to the device; removeAlias and
     * listAliases likewise touch only the local set.
     */
    public void addAlias(final String alias, final CommonCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                Set<String> aliases = read();
                aliases.add(alias);
                write(aliases);
                callback.onSuccess(alias);
            }
        }, callback);
    }

    public void removeAlias(final String alias, final CommonCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                Set<String> aliases = read();
                aliases.remove(alias);
                write(aliases);
                callback.onSuccess(alias);
            }
        }, callback);
    }

    /** Answers the aliases of this device joined by commas. */
    public void listAliases(final CommonCallback callback) {
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(TextUtils.join(",", new TreeSet<>(read())));
            }
        }, callback);
    }

    // 像真的推送服务一样，回调稍后在主线程上到达
    private void answer(final Runnable work, final CommonCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    callback.onFailed("NOT_INIT", "PushServiceFactory.init was not called");
                } else {
                    work.run();
                }
            }
        });
    }

    private Set<String> read() {
        return new HashSet<>(prefs().getStringSet(KEY_ALIASES, new HashSet<String>()));
    }

    private void write(Set<String> aliases) {
        prefs().edit().putStringSet(KEY_ALIASES, aliases).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
