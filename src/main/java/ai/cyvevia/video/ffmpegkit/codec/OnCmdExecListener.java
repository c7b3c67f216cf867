/*
 * Callbacks for one command run; progress carries the task's id.
 */
package ai.cyvevia.video.ffmpegkit.codec;

public interface OnCmdExecListener {
    void onBegin();

    void onEnd(int i, String str);

    void onError(String str);

    void onMessage(String str);

    void onProgress(long taskId, double progress);
}
