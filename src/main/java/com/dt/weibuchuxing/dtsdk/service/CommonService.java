/*
 * Base class for typed HTTP calls, where a subclass supplies success and failure. Each POST and
 * GET overload builds the URL by joining HTTP_URL's "APP_URL" entry with the entry for the given
 * type. It then shows the loading dialog and hands the request to WBCXHttpUtils. Responses go to
 * rsDate, which closes the dialog and parses the JSON on the UI thread into resObj's runtime
 * class. Transport and parse errors go to errorDate, which closes the dialog and reports a Message
 * with code 40000. The context must be an Activity for rsDate's cast to work.
 */
package com.dt.weibuchuxing.dtsdk.service;

import static com.dt.weibuchuxing.dtsdk.content.Context.HTTP_URL;

import android.app.Activity;
import android.content.Context;

import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.http.WBCXHttpUtils;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.google.gson.Gson;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.Map;

public abstract class CommonService <T>{

    //成功状态
    public abstract void success(T data);

    //失败状态
    public abstract void failure(Message msg);

    private Context context;
    private LoadingDialog dialog;
    /**
     * Only its runtime class is used, as the Gson target type, because the generic T is erased at
     * runtime.
     */
    private Object resObj;

    public CommonService(Context context, Object resObj, LoadingDialog dialog) {
        this.context = context;
        this.dialog = dialog;
        this.resObj = resObj;
    }

    /**
     * POST 请求
     */
    public void POST(String type, Map<String, String> path) {
        this.dialog.show();
        // Sets an automatic dismiss of 10000, so a request that never calls back does not leave
        // the dialog showing.
        this.dialog.setAutoDismissTime(10000);
        String HTTPURL = HTTP_URL.get("APP_URL") + HTTP_URL.get(type);
        new WBCXHttpUtils() {
            @Override
            public void failure(String msg) {
                errorDate(msg);
            }

            @Override
            public void resposer(String data) {
                rsDate(data);
            }
        }.requestPOST(HTTPURL, path, context);
    }

    /**
     * POST 请求
     */
    public void POST(String type, Map<String, String> path, Map<String, String> model) {
        this.dialog.show();
        this.dialog.setAutoDismissTime(10000);
        String HTTPURL = HTTP_URL.get("APP_URL") + HTTP_URL.get(type);
        new WBCXHttpUtils() {
            @Override
            public void failure(String msg) {
                errorDate(msg);
            }

            @Override
            public void resposer(String data) {
                rsDate(data);
            }
        }.requestBodyPOST(HTTPURL, path, model, context);
    }

    /**
     * GET 请求
     */
    public void GET(String type, Map<String, String> param) {
        this.dialog.show();
        this.dialog.setAutoDismissTime(10000);
        String HTTPURL = HTTP_URL.get("APP_URL") + HTTP_URL.get(type);
        new WBCXHttpUtils() {
            @Override
            public void failure(String msg) {
                errorDate(msg);
            }

            @Override
            public void resposer(String data) {
                rsDate(data);
            }
        }.requestGET(HTTPURL, param, context);
    }

    /**
     * GET 请求
     */
    public void GET(String type, Map<String, String> param, Map<String, String> model) {
        // Unlike the other overloads, this one builds the URL before showing the dialog and passes
        // model through to requestGET.
        String HTTPURL = HTTP_URL.get("APP_URL") + HTTP_URL.get(type);
        this.dialog.show();
        this.dialog.setAutoDismissTime(10000);
        new WBCXHttpUtils() {
            @Override
            public void failure(String msg) {
                errorDate(msg);
            }

            @Override
            public void resposer(String data) {
                rsDate(data);
            }
        }.requestGET(HTTPURL, param, model, context);
    }

    //返回应答
    private void rsDate(final String json) {
        dialog.dismiss();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WBLog.e("返回");
                try {
                    Gson gson = new Gson();
                    // The cast is unchecked, so resObj's class, not T, decides what Gson builds.
                    T value = (T) gson.fromJson(json, resObj.getClass());
                    success(value);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors and exceptions thrown by success itself both end here, so a
                    // subclass's failure can run after its success has started.
                    errorDate(e.getMessage());
                }
            }
        });
    }

    private void errorDate(String msg) {
        dialog.dismiss();
        // Every error, whether from the network or from parsing, gets the same false flag and code
        // 40000, so only the message text tells them apart.
        failure(new Message(false, 40000, msg, ""));
    }

}
