package ai.cyvevia.video.editor;

/**
 * Single shared status instance; no equals override, so comparisons rely on identity.
 */
public final class OutputStatusLoading implements OutputStatus {
    public static final OutputStatusLoading instance = new OutputStatusLoading();
}
