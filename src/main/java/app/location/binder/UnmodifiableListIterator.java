/*
 * Adds ListIterator to the read-only base. add and set always throw UnsupportedOperationException
 * and cannot be overridden.
 */
package app.location.binder;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator<Object> {
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
