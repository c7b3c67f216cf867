package ai.cyvevia.video.editor;

/**
 * Single shared status instance; no equals override, so comparisons rely on identity.
 */
public final class OutputStatusIdle2 implements OutputStatus {
    public static final OutputStatusIdle2 instance = new OutputStatusIdle2();
}
