/*
 * Fetches an OAID from a bound device-id service. The first call builds an f_2 helper that holds
 * the context and a DeviceIdServiceConnection, binds to the service through it, and records
 * whether binding started. Later calls reuse that result; when bound, the helper's b field, cast
 * to a_2, is asked c() for support and then a() for the ID. Null comes back for a null context, a
 * failed bind, a null service or no support.
 */
package app.deviceid;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.deviceid2.DeviceIdServiceConnection;
import com.alipay.sdk.m.b.b_2;
import com.alipay.sdk.m.q0.a_2;
import com.google.android.gms.measurement.internal.f_2;

public final class OpenDeviceIdProvider implements b_2 {

    @Nullable public f_2 serviceHelper;

    public boolean bindAttempted;

    public boolean bound;

    @Nullable
    @Override
    public String d(@Nullable Context context) {
        if (context == null) return null;

        // Binding is tried once per instance; a failed bind is not retried.
        if (!bindAttempted) {
            f_2 helper = new f_2(11);
            serviceHelper = helper;
            helper.c = context;
            helper.d_2 = new DeviceIdServiceConnection(helper);
            Intent intent = new Intent();
            intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
            // Flag 1 is Context.BIND_AUTO_CREATE.
            bound = ((Context) helper.c).bindService(intent, (DeviceIdServiceConnection) helper.d_2, 1);
            bindAttempted = true;
        }

        if (bound) {
            boolean supported = false;

            try {
                // If b is still null, supported stays false and the method returns null.
                a_2 service = (a_2) serviceHelper.b;
                if (service != null) {
                    supported = service.c();
                }
            } catch (RemoteException ignored) {
            }

            if (supported) {
                if (serviceHelper.c == null) {
                    throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
                }

                String oaid = null;

                try {
                    a_2 service = (a_2) serviceHelper.b;
                    if (service != null) {
                        oaid = service.a();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                return oaid;
            }
        }

        return null;
    }
}
