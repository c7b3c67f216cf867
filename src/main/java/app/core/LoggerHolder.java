/*
 * Holds one shared logger built at class load, plus an instance slot that starts null.
 */
package app.core;

import com.google.firebase.crashlytics.internal.common.A;

public final class LoggerHolder {

    public static final A logger;
    public static volatile LoggerHolder instance = null;

    static {
        logger = new A(22);
    }
 }
