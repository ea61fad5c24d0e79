// Stand-in for Aliyun push's PopupNotifyClickListener (the SDK is not served here): told when a
// vendor-channel notification opened the activity.
package com.alibaba.sdk.android.push.popup;

import java.util.Map;

public interface PopupNotifyClickListener {

    void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
