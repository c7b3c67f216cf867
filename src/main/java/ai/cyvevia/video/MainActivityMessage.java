/*
 * An event carrying one text message for the main activity.
 */
package ai.cyvevia.video;

public final class MainActivityMessage implements MainActivityEvent {
    public final String message;

    public MainActivityMessage(String message) {
        this.message = message;
    }
}
