/*
 * Single shared LogAdaptor, built with the name ServiceVerifyKit and the value 1.
 */
package app.verify.log;

import com.huawei.appgallery.log.LogAdaptor;

public final class ServiceVerifyLog extends LogAdaptor {
    public static final ServiceVerifyLog INSTANCE = new ServiceVerifyLog();

    public ServiceVerifyLog() {
        super("ServiceVerifyKit", 1);
    }
}
