/*
 * Immutable holder of two boolean flags, set once in the constructor.
 */
package app.dialog2;

public final class BooleanPair {
    public final boolean primary;
    public final boolean secondary;

    public BooleanPair(boolean primary, boolean secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
