/*
 * Implements a one-shot task whose outcome is a result, an exception or cancellation, and fans
 * that outcome out to registered listeners. Each listener registration, including each chained
 * follow-on TaskImpl, becomes a TaskListenerWrapper added through addResultListener. Only the
 * first of trySetResult, trySetException or markCancelled takes effect; under lock it sets
 * completed, wakes waiters, notifies every queued listener and drops the list. Listeners added
 * after completion are delivered at once on the caller's thread, and overloads without an Executor
 * use ExecutorHolder.defaults.executor.
 */
package app.task2;

import ai.cyvevia.video.editor.TaggedHandler;
import ai.cyvevia.video.editor.text.usecase.ComponentDelegate;

import android.app.Activity;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.ExecuteResult;
import com.huawei.hmf.tasks.OnCanceledListener;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.SuccessContinuation;
import com.huawei.hmf.tasks.a.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

import task.ExecutorHolder;
import task.TaskResult;

public final class TaskImpl extends TaskResult {
    /**
     * Monitor guarding completed, result, exception and listeners; notifyAll on it wakes any
     * thread waiting on this monitor.
     */
    public final Object lock = new Object();
    /**
     * Pending listeners. notifyListeners sets this to null once the task completes, so it is only
     * added to while completed is false.
     */
    public ArrayList listeners = new ArrayList();

    public Object result;

    public Exception exception;
    public boolean completed;
    /**
     * Volatile so that TaskListenerWrapper and ContinuationListener can read it without taking
     * lock. It is set together with completed and is not cleared here.
     */
    public volatile boolean cancelled;

    @Override
    public TaskResult addOnCanceledListener(Activity activity, OnCanceledListener onCanceledListener) {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(ExecutorHolder.defaults.executor, onCanceledListener);

        g_2.a(activity, wrapper);
        addResultListener(wrapper);

        return this;
    }

    @Override
    public TaskResult addOnCompleteListener(Activity activity, OnCompleteListener onCompleteListener) {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(ExecutorHolder.defaults.executor, onCompleteListener);

        g_2.a(activity, wrapper);
        addResultListener(wrapper);

        return this;
    }

    @Override
    public TaskResult addOnFailureListener(Activity activity, OnFailureListener onFailureListener) {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(ExecutorHolder.defaults.executor, onFailureListener);

        g_2.a(activity, wrapper);
        addResultListener(wrapper);

        return this;
    }

    @Override
    public TaskResult addOnSuccessListener(Activity activity, OnSuccessListener onSuccessListener) {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(ExecutorHolder.defaults.executor, onSuccessListener);

        g_2.a(activity, wrapper);
        addResultListener(wrapper);

        return this;
    }

    @Override
    public TaskResult continueWith(Continuation continuation) {
        return continueWith(ExecutorHolder.defaults.executor, continuation);
    }

    @Override
    public TaskResult continueWithTask(Continuation continuation) {
        return continueWithTask(ExecutorHolder.defaults.executor, continuation);
    }

    @Override
    public TaskResult onSuccessTask(SuccessContinuation successContinuation) {
        return onSuccessTask(ExecutorHolder.defaults.executor, successContinuation);
    }

    @Override
    public TaskResult addOnCanceledListener(OnCanceledListener onCanceledListener) {
        addOnCanceledListener(ExecutorHolder.defaults.executor, onCanceledListener);
        return this;
    }

    @Override
    public TaskResult addOnCompleteListener(OnCompleteListener onCompleteListener) {
        addOnCompleteListener(ExecutorHolder.defaults.executor, onCompleteListener);
        return this;
    }

    @Override
    public TaskResult addOnFailureListener(OnFailureListener onFailureListener) {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(ExecutorHolder.defaults.executor, onFailureListener);

        addResultListener(wrapper);

        return this;
    }

    @Override
    public TaskResult addOnSuccessListener(OnSuccessListener onSuccessListener) {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(ExecutorHolder.defaults.executor, onSuccessListener);

        addResultListener(wrapper);

        return this;
    }

    @Override
    public TaskResult continueWith(Executor executor, Continuation continuation) {
        // The returned task is completed by a mode-1 ContinuationListener when this task finishes,
        // with the continuation's value, its exception, or cancellation.
        TaskImpl result = new TaskImpl();
        addOnCompleteListener(executor, new ContinuationListener(result, continuation));
        return result;
    }

    @Override
    public TaskResult continueWithTask(Executor executor, Continuation continuation) {
        // Mode-0 listener: the continuation must yield a TaskResult, and that task's own
        // completion then drives the returned one.
        TaskImpl result = new TaskImpl();
        addOnCompleteListener(executor, new ContinuationListener(continuation, result));
        return result;
    }

    @Override
    public TaskResult onSuccessTask(Executor executor, SuccessContinuation successContinuation) {
        TaskImpl result = new TaskImpl();
        // The success path runs on the supplied executor, while the failure and cancel listeners
        // below use the default executor; each of the three receives the returned task.
        TaskListenerWrapper wrapper = new TaskListenerWrapper(executor, new com.google.zxing.a_2(3, successContinuation, result));

        addResultListener(wrapper);
        addOnFailureListener(new ComponentDelegate(result, 19));
        addOnCanceledListener(new TaggedHandler(result, 23));

        return result;
    }

    @Override
    public TaskResult addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener) {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(executor, onCanceledListener);

        addResultListener(wrapper);

        return this;
    }

    @Override
    public TaskResult addOnCompleteListener(Executor executor, OnCompleteListener onCompleteListener) {
        TaskListenerWrapper wrapper = new TaskListenerWrapper(executor, onCompleteListener);

        addResultListener(wrapper);

        return this;
    }

    /**
     * First completion wins: if a result, exception or cancel was already recorded, this call does
     * nothing.
     */
    public void markCancelled() {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            cancelled = true;

            // Waiters are woken and listeners notified while lock is still held, so no
            // registration can slip in between.
            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * Stores the exception without setting cancelled, so isSuccessful becomes false and getResult
     * throws.
     */
    public void trySetException(Exception exception) {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            this.exception = exception;

            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * A null result is accepted and still counts as success.
     */
    public void trySetResult(Object result) {
        synchronized (lock) {
            if (completed) {
                return;
            }
            completed = true;
            this.result = result;

            lock.notifyAll();
            notifyListeners();
        }
    }

    /**
     * Calls each queued wrapper's a(this) in registration order while holding lock.
     * TaskListenerWrapper.a only posts work to its executor, so listener code does not run under
     * the lock.
     */
    public void notifyListeners() {
        synchronized (lock) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                try {
                    ((ExecuteResult) iterator.next()).a(this);
                } catch (RuntimeException runtimeException) {
                    // Unchecked exceptions propagate to whichever caller completed the task;
                    // checked ones are wrapped first.
                    throw runtimeException;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // After completed is set, addResultListener never touches the list again, so it can be
            // dropped here.
            listeners = null;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * A stored exception is rethrown wrapped in RuntimeException. A cancelled or pending task
     * returns null, since only trySetResult assigns result.
     */
    @Override
    public Object getResult() {
        synchronized (lock) {
            if (exception != null) {
                throw new RuntimeException(exception);
            }

            return result;
        }
    }

    /**
     * For example, a task completed with a null result gives true, while a cancelled, failed or
     * pending task gives false.
     */
    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return completed && !cancelled && exception == null;
        }
    }

    /**
     * The completed check and the add share the lock that the setters use. A listener is therefore
     * either queued before notifyListeners runs or sees completed as true, so it is never lost.
     */
    public void addResultListener(ExecuteResult result) {
        boolean completed;

        synchronized (lock) {
            synchronized (lock) {
                completed = this.completed;
            }

            if (!completed) {
                listeners.add(result);
            }
        }

        // Already finished: deliver the outcome right away
        if (completed) {
            // This runs outside lock, on the registering thread, not on the thread that completed
            // the task.
            result.a(this);
        }
    }
}
