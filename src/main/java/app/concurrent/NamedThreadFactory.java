/*
 * Creates worker threads for a pool. Each thread is a PriorityThread that runs at Android priority
 * 9, runs the submitted task through a PendingTask wrapper, and is named from this factory's name
 * and a running count.
 */
package app.concurrent;

import app.coroutine.context.PendingTask;

import com.bumptech.glide.load.engine.executor.GlideExecutor$UncaughtThrowableStrategy;

import app.video.util.VideoHelper;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean strict;
    public final ThreadFactoryImpl delegate;
    public final String name;
    public final AtomicInteger threadCount = new AtomicInteger();
    public final VideoHelper uncaughtThrowableStrategy;

  public NamedThreadFactory(ThreadFactoryImpl delegate, String str, boolean strict) {
      this.delegate = delegate;
      this.name = str;
      this.uncaughtThrowableStrategy = GlideExecutor$UncaughtThrowableStrategy.G_2;
      this.strict = strict;
  }

    @Override
    public final Thread newThread(Runnable runnable) {
        PendingTask pendingTask = new PendingTask(1, this, runnable);
        // Throws NullPointerException here if no delegate was given, before any thread is built.
        this.delegate.getClass();
        Thread thread = new PriorityThread(pendingTask);
        // The count starts at 0 and is atomic, so concurrent calls get distinct names; with name
        // "source" the first thread is glide-source-thread-0 and the next glide-source-thread-1.
        thread.setName("glide-" + this.name + "-thread-" + this.threadCount.getAndIncrement());
        return thread;
    }
}
