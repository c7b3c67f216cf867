/*
 * Stand-in for the Huawei HMS SDK's continuation listener (not on Maven Central): it holds the task
 * that the source task's outcome is passed on to.
 */
package hmftaskimpl;

public final class TaskCompletionRelay {
    public final CompletableTask task;

    public TaskCompletionRelay(CompletableTask task) {
        this.task = task;
    }
}
