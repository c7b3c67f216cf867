/*
 * A logging gate that passes error, info and warning messages to ServiceVerifyLog only while
 * available is true. The static block sets available according to whether LogAdaptor can be loaded
 * by Class.forName. Without that library, messages are dropped instead of raising errors.
 */
package app.verify.log;

public final class VerifyLogger {
    public static final VerifyLogger INSTANCE;
    /**
     * This field is public and writable, and setting it to false silences all four methods.
     */
    public boolean available;

    public final void logError(String str, String str2) {
        if (available) {
            ServiceVerifyLog.INSTANCE.e(str, str2);
        }
    }

    public final void logErrorWithThrowable(String str, String str2, Exception exc) {
        if (available) {
            ServiceVerifyLog.INSTANCE.e(str, str2, exc);
        }
    }

    public final void logInfo(String str, String str2) {
        if (available) {
            ServiceVerifyLog.INSTANCE.i(str, str2);
        }
    }

    public final void logWarning(String str) {
        if (available) {
            // Every warning uses the tag X509CertUtil, whoever the caller is.
            ServiceVerifyLog.INSTANCE.w("X509CertUtil", str);
        }
    }

    static {
        VerifyLogger verifyLogger = new VerifyLogger();
        // Logging is only enabled when the log library is on the classpath
        try {
            Class.forName("com.huawei.appgallery.log.LogAdaptor");
            verifyLogger.available = true;
        } catch (ClassNotFoundException e) {
            verifyLogger.available = false;
        }
        INSTANCE = verifyLogger;
    }
}
