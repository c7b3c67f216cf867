/*
 * Passes a service binder from the connection callback to a waiting caller through a blocking
 * queue: onServiceConnected enqueues each binder the system delivers, and one call to takeBinder
 * dequeues it, or returns null if none arrives within the wait.
 */
package app.deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class BinderWaiter implements ServiceConnection {

    // Selects between two variants that currently behave the same
    public final int variant;

    /**
     * Unbounded, so put in onServiceConnected does not block.
     */
    @NonNull public final LinkedBlockingQueue<IBinder> binderQueue;

    public boolean bound = false;

    public BinderWaiter(int variant) {
        this.variant = variant;
        binderQueue = new LinkedBlockingQueue<>();
    }

    // Waits up to five seconds for the connected binder; may only be called once
    @Nullable
    public IBinder takeBinder() throws InterruptedException {
        // The flag is set only by takeBinder itself, so a second call throws even when the first
        // timed out.
        if (bound) {
            throw new IllegalStateException();
        } else {
            bound = true;
            return binderQueue.poll(5, TimeUnit.SECONDS);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
