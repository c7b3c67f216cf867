package app.log.format;

abstract public class Placeholder {

    /** The token replaced in the pattern. */
    public final String token;

    /**
     * The token is matched literally, and every occurrence in the text is replaced.
     */
    public Placeholder(String token) {
        this.token = token;
    }

    abstract public String replace(long timestamp, String message, String tag);
}
