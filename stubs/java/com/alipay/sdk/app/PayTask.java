// Stand-in for the Alipay SDK's PayTask (billing; the SDK and Alipay are not here): payV2 always
// answers unpaid (resultStatus 6001, the user left the payment), unless a test's own call set paid
// with setPaidForTest(true).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Only a test calls this; nothing in the app sets paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public String getVersion() {
        // A fixed string here, whereas the SDK answers the version of its own build.
        return "15.8.00";
    }

    /** No Alipay screen here, so no loading view to show. */
    public void showLoading() {
    }

    /**
     * Answers as the SDK does, a map of resultStatus, result and memo. Unpaid: 6001 with an empty
     * result. Paid (tests only): 9000 with the trade response code 10000.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
