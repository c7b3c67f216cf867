package ai.cyvevia.video.state;

/** The work failed (a preset page's removal, for one). Written in Java beside {@link Idle}. */
public final class Failure implements Result<Object> {
}
