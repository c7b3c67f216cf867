/*
 * Wraps the static command runner so that a new run first cancels the one this instance tracks.
 * The tracked id, or -1 for none, is guarded by a lock.
 */
package ai.cyvevia.video.ffmpegkit.codec;

public class FFmpegUtil {
    private static final String TAG = "FFmpegUtil";
    private final Object lock = new Object();
    private long working = -1;

    public void cancelExecute() {
        synchronized (this.lock) {
            long taskId = this.working;
            if (taskId != -1) {
                FFmpegCmd.cancelTask(taskId);
                this.working = -1;
            }
        }
    }

    public int executeSync(String[] strArr, OnCmdExecListener onCmdExecListener) {
        if (strArr == null) {
            return -1;
        }
        toString();
        cancelExecute();
        long taskId;
        synchronized (this.lock) {
            // The start time in milliseconds serves as the task id.
            taskId = this.working = System.currentTimeMillis();
        }
        int executeSync = FFmpegCmd.executeSync(strArr, taskId, onCmdExecListener);
        synchronized (this.lock) {
            // Reset only if unchanged, since a cancel or a newer run may have replaced it.
            if (this.working == taskId) {
                this.working = -1;
            }
        }
        return executeSync;
    }

    public int executeFFprobeSyncCmd(String[] strArr) {
        return FFmpegCmd.executeSyncProbe(strArr, System.currentTimeMillis());
    }
}
