/*
 * Stand-in for the client side of Samsung's device-id service (com.samsung.android.deviceidservice),
 * a vendor interface that no public registry serves: reads the OAID through the bound binder.
 */
package samsung;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdServiceProxy {
    private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
    private final IBinder remote;

    private DeviceIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public static DeviceIdServiceProxy asInterface(IBinder binder) {
        return new DeviceIdServiceProxy(binder);
    }

    public String getDeviceId() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
