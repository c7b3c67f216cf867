/*
 * Marker-typed value holder for a loading state whose equality ignores the held value.
 */
package app.cyvevia.action;

import com.renbenix.cyvevia.uiwidgetModule.Incomplete;

public final class LoadingState extends ValueHolder implements Incomplete {
    @Override
    public final boolean equals(Object other) {
        // Any two LoadingState instances are equal, which matches the constant hashCode of 0.
        if (this != other) {
            if (!(other instanceof LoadingState)) {
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "Loading(value=null)";
    }

    public LoadingState(Object value) {
        super(value);
    }
}
