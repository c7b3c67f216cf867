package com.alipay.sdk.m.b;

import android.content.Context;

/** A source of the device's open anonymous id (OAID): each vendor's provider reads it its own way. */
public interface b_2 {
    /** The OAID, or null when this provider cannot give one on the device. */
    String d(Context context);
}
