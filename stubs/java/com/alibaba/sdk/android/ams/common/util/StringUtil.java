// Stand-in for Aliyun push's ams.common.util.StringUtil (the SDK is not served here): the one
// string test the app borrows from it.
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {

    /** True for null, "" and text of blanks only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
