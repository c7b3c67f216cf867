/*
 * A Thread whose run() behaviour is fixed by the constructor that built it. The Runnable form sets
 * Android priority 9 and runs the task. The name-only form loops servicing AsyncTimeout
 * expirations, and the group-and-name form parks at the lowest priority until interrupted.
 */
package app.concurrent;

import app.io.AsyncTimeout;

import app.video.util.VideoHelper;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThread extends Thread {
    public final int mode;

    public PriorityThread(Runnable runnable) {
        super(runnable);
        this.mode = 0;
    }

    public PriorityThread(String str) {
        super(str);
        this.mode = 1;
    }

    public PriorityThread(ThreadGroup threadGroup, String str) {
        super(threadGroup, str);
        this.mode = 2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Larger Android priority values mean lower scheduling priority.
                android.os.Process.setThreadPriority(9);
                super.run();
                break;
            case 1:
                // An InterruptedException is swallowed and the loop waits again, so only the head
                // signal below ends this mode.
                while (true) {
                    try {
                        ReentrantLock timeoutLock = AsyncTimeout.lock;
                        ReentrantLock lock = AsyncTimeout.lock;
                        // The shared lock guards the AsyncTimeout queue, so waiting for the next
                        // node and clearing head happen as one step.
                        lock.lock();
                        AsyncTimeout node;
                        try {
                            node = VideoHelper.awaitTimeout();
                            // Getting the head node back is the stop signal: head is cleared and
                            // the thread returns.
                            if (node == AsyncTimeout.head) {
                                AsyncTimeout.head = null;
                                return;
                            }
                        } finally {
                            lock.unlock();
                        }
                        // the timed-out node is notified outside the lock
                        if (node != null) {
                            node.timedOut();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
            default:
                // 19 is the lowest Android priority; the thread then waits on its own monitor
                // forever, and only an interrupt ends it.
                android.os.Process.setThreadPriority(19);
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException ignored) {
                    }
                }
                break;
        }
    }
}
