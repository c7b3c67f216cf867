/*
 * Singleton holding a shared PoolExecutor and pool-size constants derived from the CPU count.
 */
package app.task2;

import pool.PoolExecutor;

public final class TaskExecutors {

    public static final TaskExecutors INSTANCE = new TaskExecutors();

    public static final int CORE_POOL_SIZE;

    public static final int MAX_POOL_SIZE;

    public final PoolExecutor executor = new PoolExecutor(3);

    static {
        // For example, with 4 processors CORE_POOL_SIZE is 5 and MAX_POOL_SIZE is 9.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = availableProcessors * 2 + 1;
    }
}
