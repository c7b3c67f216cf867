/*
 * Base for binder-backed interfaces: it keeps the IBinder passed in and returns it from asBinder,
 * which subclasses cannot override.
 */
package app.location.binder;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BinderProxy implements IInterface {
    public final IBinder binder;

    public BinderProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
