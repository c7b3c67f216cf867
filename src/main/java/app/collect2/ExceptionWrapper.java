/*
 * Boxes a Throwable so it can be carried as a plain value; toString delegates to it.
 */
package app.collect2;

public final class ExceptionWrapper {
    public final Throwable throwable;

    public ExceptionWrapper(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final String toString() {
        return this.throwable.toString();
    }
}
