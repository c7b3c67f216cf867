/*
 * Holds a lazily computed value; several threads may run the initializer at once, and the first
 * result stored is the one kept. getValue returns b once it holds anything other than the
 * UNINITIALIZED marker. Otherwise it runs the initializer and compare-and-sets b from the marker
 * to the result. A thread that loses returns the winner's value, and the winner clears
 * initializer.
 */
package app.common;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class SafeLazyImpl implements Lazy, Serializable {
    // The updater looks up the value field by its name "b".
    public static final AtomicReferenceFieldUpdater valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(SafeLazyImpl.class, Object.class, "b");

    public  volatile Object b = LazyStates.UNINITIALIZED;
    public  volatile Function0 initializer;

    /**
     * Java serialization writes an InitializedLazyImpl holding the computed value in place of this
     * object, so serializing forces initialization first.
     */
    private final Object writeReplace() {
        return new InitializedLazyImpl(getValue());
    }

    @Override
    public final Object getValue() {
        Object result = this.b;
        Object uninitialized = LazyStates.UNINITIALIZED;
        if (result != uninitialized) {
            return result;
        }
        Function0 ctor = this.initializer;
        if (ctor != null) {
            Object value = ctor.invoke();
            AtomicReferenceFieldUpdater updater = valueUpdater;
            // The loop retries only while b still holds the marker; once another thread has stored
            // a value, that value is returned and this thread's result is dropped.
            while (!updater.compareAndSet(this, uninitialized, value)) {
                if (updater.get(this) != uninitialized) {
                    return this.b;
                }
            }
            this.initializer = null;
            return value;
        }
        // Reached when initializer is null, as it is after a winner has stored its value and
        // cleared it.
        return this.b;
    }

    @Override
    public final boolean isInitialized() {
        return b != LazyStates.UNINITIALIZED ;
    }

    @Override
    public final String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
