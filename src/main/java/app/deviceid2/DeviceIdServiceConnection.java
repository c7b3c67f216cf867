/*
 * Receives the bind callbacks for a device-ID service and stores the resulting interface in field
 * b of the shared holder. On disconnect it clears that field. When connecting, it uses the
 * binder's local interface if it has the expected type, and otherwise wraps the raw binder in a
 * proxy.
 */
package app.deviceid2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.f_2;

import deviceservice.DeviceIdProxy;
import deviceservice.ServiceConstants;

public final class DeviceIdServiceConnection implements ServiceConnection {
    public final f_2 service;

    public DeviceIdServiceConnection(f_2 service) {
        this.service = service;
    }

    public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        com.alipay.sdk.m.q0.a_2 deviceInterface;
        f_2 ref = this.service;
        String tag = ServiceConstants.TAG;
        // A null binder stores null, leaving the holder as it is after a disconnect.
        if (iBinder == null) {
            deviceInterface = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            // A local object of another type is wrapped too, so b only ever holds null or an
            // object of the expected interface type.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof com.alipay.sdk.m.q0.a_2)) {
                DeviceIdProxy deviceInterface2 = new DeviceIdProxy();
                deviceInterface2.remote = iBinder;
                deviceInterface = deviceInterface2;
            } else {
                deviceInterface = (com.alipay.sdk.m.q0.a_2) queryLocalInterface;
            }
        }
        ref.b = deviceInterface;
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        f_2 ref = this.service;
        // Until the next connection, readers of b see null and must handle the service being
        // absent.
        ref.b = null;
        ref.getClass();
    }
}
