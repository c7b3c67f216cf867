/*
 * Binds and unbinds Android services through one shared registry that tracks connections of any
 * type other than zzt in a concurrent map. bindService first refuses a target whose package is
 * flagged stopped. It then hands zzt connections straight to Context.bindService, and records any
 * other connection before binding, dropping the record if the bind fails or throws. unbind unbinds
 * a recorded connection and removes its record, and unbinds anything else directly.
 */
package app.binding;

import app.util2.ContextHolder;

import app.video.util.Checks;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import com.google.android.gms.common.internal.zzt;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ServiceConnectionRegistry {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * registry.
     */
    public static volatile ServiceConnectionRegistry instance;

    public static final Object lock = new Object();


    /**
     * Maps each tracked connection to itself, from just before a bind attempt until that bind
     * fails or the connection is unbound.
     */
    public final ConcurrentHashMap boundConnections = new ConcurrentHashMap();


    public static ServiceConnectionRegistry getInstance() {
        // The first check skips locking once the registry exists; the second, under the lock,
        // stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionRegistry();
                }
            }
        }
        final ServiceConnectionRegistry registry = instance;
        Checks.checkNotNull(registry);
        return registry;
    }

    public final void unbind(final Context context, final ServiceConnection serviceConnection) {
        // Only a connection present in the map takes this branch; zzt connections are never
        // stored, so they fall through to the direct unbind.
        if (!(serviceConnection instanceof zzt) && boundConnections.containsKey(serviceConnection)) {
            try {
                final ServiceConnection obj = (ServiceConnection) boundConnections.get(serviceConnection);
                try {
                    context.unbindService(obj);
                } catch (final IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
                }
            } finally {
                // Runs in finally so the record is dropped even when unbindService throws
                // something not caught above.
                boundConnections.remove(serviceConnection);
            }
            return;
        }
        try {
            context.unbindService(serviceConnection);
        } catch (final IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
        }
    }

    public final boolean bindService(final Context context, final String callerName, final Intent intent, final ServiceConnection serviceConnection, final int flags, final Executor executor) {
        final ComponentName component = intent.getComponent();
        if (component != null) {
            final String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // An uninstalled package raises NameNotFoundException, which is ignored so the bind is
            // still attempted.
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED: a stopped package is not bound
                if ((ContextHolder.of(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) != 0x0) {
                    return false;
                }
            } catch (final PackageManager.NameNotFoundException ignored) {
            }
        }
        if (serviceConnection instanceof zzt) {
            Executor executor2;
            if (executor == null) {
                executor2 = null;
            } else {
                executor2 = executor;
            }
            if (executor2 != null) {
                return context.bindService(intent, flags, executor2, serviceConnection);
            }
            return context.bindService(intent, serviceConnection, flags);
        }
        final ConcurrentHashMap boundConnections = this.boundConnections;
        // putIfAbsent returns null when the connection is newly recorded, or the existing value
        // when it was already present.
        final ServiceConnection serviceConnection2 = (ServiceConnection) boundConnections.putIfAbsent(serviceConnection, serviceConnection);
        if (serviceConnection2 != null && serviceConnection != serviceConnection2) {
            String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction());
        }
        boolean bound;
        try {
            if (executor != null) {
                bound = context.bindService(intent, flags, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, flags);
            }
        } catch (final Throwable e) {
            // The two-argument remove deletes the entry only while it still maps to this
            // connection, then the failure is rethrown.
            boundConnections.remove(serviceConnection, serviceConnection);
            throw e;
        }
        if (!bound) {
            // A refused bind leaves no record, so a later unbind of this connection takes the
            // direct path.
            boundConnections.remove(serviceConnection, serviceConnection);
            return false;
        }
        return bound;
    }
}
