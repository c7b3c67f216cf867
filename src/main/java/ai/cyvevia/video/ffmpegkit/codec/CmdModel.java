/*
 * Pairs a task id with the listener that receives that task's callbacks.
 */
package ai.cyvevia.video.ffmpegkit.codec;

public class CmdModel {
    public long id;
    public final OnCmdExecListener listener;

    public CmdModel(long id, OnCmdExecListener listener) {
        this.id = id;
        this.listener = listener;
    }
}
