/*
 * Marker object whose toString is NULL_VALUE; instances carry no state.
 */
package app.collect2;

public final class NullSentinel {
    public NullSentinel() {
    }

    @Override
    public final String toString() {
        return "NULL_VALUE";
    }
}
