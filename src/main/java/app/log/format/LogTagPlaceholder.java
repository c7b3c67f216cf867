/*
 * Replaces every occurrence of its token with the caller's tag when mode is 0, or with X-LOG for
 * any other mode.
 */
package app.log.format;

public final class LogTagPlaceholder extends Placeholder {

    /** 0 writes the given tag, any other value a fixed tag. */
    public final int mode;

    public LogTagPlaceholder(String placeholder, int mode) {
        super(placeholder);
        this.mode = mode;
    }

    @Override
    public final String replace(long timestamp, String message, String tag) {
        switch (mode) {
            case 0:
                return message.replace(token, tag);

            default:
                return message.replace(token, "X-LOG");
        }
    }
}
