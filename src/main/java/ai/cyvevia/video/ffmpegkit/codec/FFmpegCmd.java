/*
 * Runs command arrays through a native library, one listener at a time. executeSync stores the
 * task id and listener in a shared static slot for the duration of the blocking native call; the
 * message and statistics callbacks read that slot to forward errors, silence-prefixed messages and
 * progress. cancelTask empties the slot before asking the native side to stop, so later callbacks
 * find no listener.
 */
package ai.cyvevia.video.ffmpegkit.codec;

public class FFmpegCmd {
    private static final String TAG = "FFmpegCmd";
    private static CmdModel cmdListener;

    private static native void cancelTaskJni(long taskId);

    private static native int handle(String[] strArr, long taskId);

    private static native int handleProbe(String[] strArr, long taskId);

    public static native String ffmpegCodecInfo();

    public static native String ffmpegInputFormatInfo();

    public static native String ffmpegOutputFormatInfo();

    public static native String getCurrentFFmpegFilters();

    public static native String getSupportedAudioCodecsInFFmpeg();

    static {
        System.loadLibrary("ffmpeg_handle");
    }

    public static void cancelTask(long taskId) {
        cmdListener = null;
        cancelTaskJni(taskId);
    }

    public static int executeSync(String[] strArr, long taskId, OnCmdExecListener onCmdExecListener) {
        CmdModel model = new CmdModel(taskId, onCmdExecListener);
        cmdListener = model;
        int handle = handle(strArr, taskId);
        // Cleared only if still this call's model, so a registration made by another call
        // meanwhile is kept.
        if (cmdListener == model) {
            cmdListener = null;
        }
        return handle;
    }

    public static int executeSyncProbe(String[] strArr, long taskId) {
        return handleProbe(strArr, taskId);
    }

    public static void onMsgCallback(String str, int i) {
        // Code 6 with a non-empty message is reported as an error.
        if (i == 6 && !str.isEmpty()) {
            CmdModel cmdModel = cmdListener;
            if (!(cmdModel == null || cmdModel.listener == null)) {
                cmdModel.listener.onError(str);
            }
        }
        if (str != null && !str.isEmpty() && str.startsWith("silence")) {
            CmdModel cmdModel2 = cmdListener;
            if (cmdModel2 != null && cmdModel2.listener != null) {
                cmdModel2.listener.onMessage(str);
            }
        }
    }

    public static void onStatisticsUpdateCallback(long taskId, int frameNumber, float fps, float quality, long size, int time, double bitrate, double speed, double progress) {
        CmdModel cmdModel = cmdListener;
        if (cmdModel != null && cmdModel.id == taskId && cmdModel.listener != null) {
            // Progress above 1 is capped, so 1.02 becomes 1.0; callbacks for another task id are
            // ignored.
            double clamped = Math.min(progress, 1.0d);
            CmdModel current = cmdModel;
            current.listener.onProgress(current.id, clamped);
        }
    }
}
