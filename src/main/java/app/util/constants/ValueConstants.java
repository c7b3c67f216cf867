/*
 * Holds a shared ValueHolder built from three nulls, a writable static holder, and an int boxing
 * helper.
 */
package app.util.constants;

import app.holder.ValueHolder;

public abstract class ValueConstants {

    public static final ValueHolder EMPTY = new ValueHolder(null, null, null);
    public static ValueHolder holder;

    public static final Integer boxInt(int i) {
        // new Integer always creates a new object and never returns a cached instance.
        return new Integer(i);
    }
}
