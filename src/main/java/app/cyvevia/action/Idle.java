/*
 * Marker-typed value holder with a shared EMPTY instance whose value is null.
 */
package app.cyvevia.action;

import com.renbenix.cyvevia.uiwidgetModule.Incomplete;

public final class Idle extends ValueHolder implements Incomplete {
    public Idle(Object obj) {
        super(obj);
    }

    public static final Idle EMPTY = new Idle(null);
}
