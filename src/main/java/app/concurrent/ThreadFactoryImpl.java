/*
 * Builds threads by mode. Mode 0 gives a PriorityThread that runs the task at priority 9. Any
 * other value gives a thread named glide-active-resources whose task is wrapped in a
 * DispatchRunnable with argument 12.
 */
package app.concurrent;

import app.task.DispatchRunnable;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryImpl implements ThreadFactory {
    public final int mode;

    public ThreadFactoryImpl(int type) {
        this.mode = type;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                return new PriorityThread(runnable);
            default:
                return new Thread(new DispatchRunnable(runnable, 12), "glide-active-resources");
        }
    }
}
