/*
 * An abstract ValueWrapper that only passes the given value to its superclass constructor.
 */
package app.list;

public abstract class AbstractValueWrapper extends ValueWrapper {
    public AbstractValueWrapper(final Object value) {
        super(value);
    }
}
