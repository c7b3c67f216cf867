/*
 * A single shared instance whose toString returns "kotlin.Unit".
 */
package app.common;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
