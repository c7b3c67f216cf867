/*
 * Base for result holders, keeping one final reference that may be null.
 */
package app.cyvevia.action;

public abstract class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
