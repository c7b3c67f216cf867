/*
 * Replaces every occurrence of its token with the level, DEBUG when debugMode is set and D
 * otherwise; the timestamp and tag are ignored.
 */
package app.log.format;

public final class DebugLevelPlaceholder extends Placeholder {

    /** Whether the level is written in full. */
    public final boolean debugMode;

    public DebugLevelPlaceholder(String placeholder, boolean debugMode) {
        super(placeholder);
        this.debugMode = debugMode;
    }

    @Override
    public final String replace(long timestamp, String message, String tag) {
        String levelText = debugMode ? "DEBUG" : "D";
        return message.replace(token, levelText);
    }
}
