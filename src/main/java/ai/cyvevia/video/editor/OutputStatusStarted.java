/*
 * A stateless OutputStatus value, shared through its one static instance.
 */
package ai.cyvevia.video.editor;

public final class OutputStatusStarted implements OutputStatus {
    public static final OutputStatusStarted instance = new OutputStatusStarted();
}
