/*
 * Exposes zzai over a raw IBinder through BinderProxy and adds no methods of its own.
 */
package app.location.binder;

import android.os.IBinder;

import com.google.android.gms.internal.location.zzai;

public final class LocationServiceProxy extends BinderProxy implements zzai {
    public LocationServiceProxy(IBinder iBinder) {
        super(iBinder);
    }
}
