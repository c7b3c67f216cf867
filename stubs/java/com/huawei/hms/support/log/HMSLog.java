/*
 * Stand-in for the Huawei HMS SDK's log class (com.huawei.hms.support.log.HMSLog), which no public
 * registry serves. It only forwards to android.util.Log, with the same tags and messages.
 */
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
