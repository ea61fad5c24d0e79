/*
 * Runs once per process at startup, in a fixed order: it installs the crash handler first, then
 * copies backend addresses from assets into the shared Context.HTTP_URL map, then sets up push and
 * keeps the service in a static field for later alias binding.
 */
package com.dt.weibuchuxing.applaction;

import android.app.Application;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.deverr.CrashHanlder;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 应用入口：异常捕获、后台地址、阿里云推送
 */
public class WBCXApplaction extends Application {

    private static final String TAG = "微步出行";

    /**
     * 阿里云推送服务（登录后按手机号绑定别名）
     */
    public static CloudPushService pushService;

    @Override
    public void onCreate() {
        super.onCreate();
        //异常捕获
        CrashHanlder.getInstance().init(this);
        //后台地址
        loadHttpUrl();
        //推送
        initCloudChannel();
    }

    /**
     * 读取 assets/backend.properties，每一项原样放入 HTTP_URL
     */
    private void loadHttpUrl() {
        Properties properties = new Properties();
        // The stream is closed automatically. A missing or unreadable file is only logged, and the
        // loop below then copies whatever was loaded, possibly nothing.
        try (InputStream in = getAssets().open("backend.properties")) {
            properties.load(in);
        } catch (IOException e) {
            Log.e(TAG, "读取后台地址失败：" + e.getMessage());
        }
        // A key already present in HTTP_URL is overwritten by the file's value.
        for (String key : properties.stringPropertyNames()) {
            Context.HTTP_URL.put(key, properties.getProperty(key));
        }
    }

    /**
     * 初始化阿里云推送（别名在登录后由 PushBinding 绑定）
     */
    private void initCloudChannel() {
        PushServiceFactory.init(this);
        pushService = PushServiceFactory.getCloudPushService();
    }
}
