package com.huawei.hms.support.log;

import android.util.Log;

/** Stand-in for the HMS log helper (HMS is not served): writes to android.util.Log. */
public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
