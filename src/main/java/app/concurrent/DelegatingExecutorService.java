/*
 * Wraps a ThreadPoolExecutor so it can be used as an ExecutorService and in try-with-resources,
 * forwarding every task, query and shutdown call unchanged to the one wrapped pool. The only logic
 * of its own is close(). It shuts the pool down and waits for it to finish. If the waiting thread
 * is interrupted, it escalates to shutdownNow and keeps the interrupt visible to the caller.
 */
package app.concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {
    public static volatile int counter = 0;
    /**
     * Ten seconds expressed in milliseconds, which is 10,000.
     */
    public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * The pool that receives every call; it is set once in the constructor and, being final, is
     * never replaced.
     */
    public final ThreadPoolExecutor executor;

    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        executor = threadPoolExecutor;
    }



    @Override
    public final void close() {
        if ((ExecutorService) this != ForkJoinPool.commonPool()) {
            // A pool that has already terminated is left alone, so a second close returns at once
            // without touching the interrupt flag.
            boolean isTerminated = executor.isTerminated();
            if (!isTerminated) {
                shutdown();
                // Becomes 1 after the first interrupt, so shutdownNow runs at most once and the
                // interrupt is restored on exit.
                int i = 0;

                while (true) {
                    if (isTerminated) {
                        if (i != 0) {
                            // awaitTermination consumed the interrupt when it threw, so the flag
                            // is set again before returning to let the caller see it.
                            Thread.currentThread().interrupt();
                            return;
                        }

                        return;
                    }

                    try {
                        // Waits in one-day slices; a false result after a day just loops, so close
                        // blocks until the pool has really terminated.
                        isTerminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (i == 0) {
                            // On the first interrupt, queued tasks are dropped and running ones
                            // interrupted, and then the loop keeps waiting for them to stop.
                            shutdownNow();
                            i = 1;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return executor.awaitTermination(j, timeUnit);
    }

    @Override
    public final boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return executor.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return executor.invokeAny(collection);
    }

    @Override
    public final Future submit(Callable callable) {
        return executor.submit(callable);
    }

    @Override
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return executor.invokeAll(collection, j, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(collection, j, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return executor.submit(runnable, obj);
    }

    @Override
    public final String toString() {
        return executor.toString();
    }
}
