/*
 * Looper thread whose start waits until handler exists, handing off through lock and ready.
 */
package looper;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class SyncLooperThread extends Thread {
    public Handler handler;

    public ReentrantLock lock = new ReentrantLock();

    public Condition ready = lock.newCondition();

    @Override
    public final void run() {
        ReentrantLock locks = this.lock;
        locks.lock();

        Looper.prepare();
        // The no-argument Handler binds to this thread's Looper, so it must come after prepare.
        this.handler = new Handler();

        ready.signal();
        // Released before loop blocks, so start can reacquire it after await.
        locks.unlock();
        Looper.loop();
    }

    // Blocks until the new thread has created its handler.
    public void start() {
        ReentrantLock locks = this.lock;
        locks.lock();

        // The lock is already held here, so run cannot signal before start is awaiting.
        super.start();

        try {
            while (handler == null) {
                ready.await();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }

        locks.unlock();
    }
}
