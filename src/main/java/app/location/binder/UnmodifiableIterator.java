/*
 * Iterator base whose remove always throws UnsupportedOperationException and cannot be overridden.
 */
package app.location.binder;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator<Object> {
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
