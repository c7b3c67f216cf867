/*
 * Adapts one of four listener kinds (cancel, complete, failure, success) to the ExecuteResult
 * callback that TaskImpl invokes on completion. The constructor fixes type 0 to 3 and the target
 * executor. a(TaskImpl) checks the finished task's state and, only when it matches the kind, posts
 * a runnable carrying this wrapper to the executor. cancel() drops the listener reference under
 * lock.
 */
package app.task2;

import pool.PoolExecutor;

import app.coroutine.context.PendingTask;
import app.task.DispatchRunnable;

import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

import java.util.concurrent.Executor;

public final class TaskListenerWrapper implements ExecuteResult {
    public final int type;
    public final Executor executor;

    public final Object lock = new Object();
    /**
     * Non-final and guarded by lock so that cancel() can clear it from another thread.
     */
    public Object listener;

    public TaskListenerWrapper(Executor executor, OnCanceledListener onCanceledListener) {
        type = 0;
        listener = onCanceledListener;
        this.executor = executor;
    }

    public TaskListenerWrapper(Executor executor, OnCompleteListener onCompleteListener) {
        type = 1;
        listener = onCompleteListener;
        this.executor = executor;
    }

    public TaskListenerWrapper(PoolExecutor poolExecutor, OnFailureListener onFailureListener) {
        type = 2;
        listener = onFailureListener;
        executor = poolExecutor;
    }

    public TaskListenerWrapper(Executor executor, OnSuccessListener onSuccessListener) {
        type = 3;
        listener = onSuccessListener;
        this.executor = executor;
    }

    @Override
    public void cancel() {
        switch (type) {
            case 0:
                synchronized (lock) {
                    listener = null;
                }
                return;
            case 1:
                synchronized (lock) {
                    listener = null;
                }
                return;
            case 2:
                synchronized (lock) {
                    listener = null;
                }
                return;
            default:
                synchronized (lock) {
                    listener = null;
                }
        }
    }

    @Override
    public void a(TaskImpl result) {
        switch (type) {
            case 0:
                // Cancel listeners fire only for a cancelled task, while complete listeners fire
                // for every outcome.
                if (result.cancelled) {
                    executor.execute(new DispatchRunnable(this, 14));
                }
                return;
            case 1:
                executor.execute(new PendingTask(16, this, result));
                return;
            case 2:
                // Failure here means finished, not successful and not cancelled. For example, a
                // task holding an exception dispatches, while a cancelled one returns early.
                if (result.isSuccessful() || result.cancelled) {
                    return;
                }
                executor.execute(new PendingTask(17, this, result));
                return;
            default:
                // Success listeners fire only when isSuccessful() holds, that is, when the task
                // completed without an exception or a cancel.
                if (!result.isSuccessful() || result.cancelled) {
                    return;
                }
                executor.execute(new PendingTask(18, this, result));
        }
    }
}
