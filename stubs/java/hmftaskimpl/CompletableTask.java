/*
 * Stand-in for the Huawei HMS SDK's own task implementation (not on Maven Central): the task that
 * a continuation or a failure listener completes. No Huawei service is reached.
 */
package hmftaskimpl;

import com.huawei.hmf.tasks.Task;

public abstract class CompletableTask extends Task<Object> {
    public boolean canceled;

    public abstract void setResult(Object result);

    public abstract void setException(Exception e);

    public abstract void cancel();
}
