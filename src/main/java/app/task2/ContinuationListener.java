/*
 * Links a source task to a follow-on TaskImpl called next, in one of two modes picked by
 * constructor argument order. Registered as a completion listener on the source, onComplete either
 * completes next with the value returned by continuation.a(), or takes the TaskResult it returns
 * and hooks a further listener onto it.
 */
package app.task2;

import ai.cyvevia.video.editor.text.usecase.ComponentDelegate;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.OnCompleteListener;

import task.TaskResult;

public final class ContinuationListener implements OnCompleteListener {
    public final int type;
    public final TaskImpl next;
    public final Continuation continuation;

    /**
     * Continuation first gives mode 0, which continueWithTask uses.
     */
    public ContinuationListener(Continuation continuation, TaskImpl result) {
        type = 0;
        this.continuation = continuation;
        next = result;
    }

    /**
     * TaskImpl first gives mode 1, which continueWith uses.
     */
    public ContinuationListener(TaskImpl result, Continuation continuation) {
        type = 1;
        next = result;
        this.continuation = continuation;
    }

    @Override
    public void onComplete(TaskResult result) {
        switch (type) {
            case 0:
                TaskResult task;
                try {
                    task = (TaskResult) continuation.a();
                } catch (Exception e) {
                    next.trySetException(e);
                    return;
                }

                // A null task cannot be listened to, so next is failed with NullPointerException
                // instead.
                if (task != null) {
                    task.addOnCompleteListener(new ComponentDelegate(this, 20));
                } else {
                    next.trySetException(new NullPointerException("Continuation returned null"));
                }
                return;
            default:
                // Cancellation of the source carries over to next. Otherwise next gets the
                // returned value or the thrown exception, and next's setters ignore every call
                // after the first.
                if (((TaskImpl) result).cancelled) {
                    next.markCancelled();
                } else {
                    try {
                        next.trySetResult(continuation.a());
                    } catch (Exception e2) {
                        next.trySetException(e2);
                    }
                }
                return;
        }
    }
}
