/*
 * Stateless Result with one shared instance, INSTANCE, for callers to reuse.
 */
package ai.cyvevia.video.state;

public final class Idle implements Result {
    public static final Idle INSTANCE = new Idle();
}
