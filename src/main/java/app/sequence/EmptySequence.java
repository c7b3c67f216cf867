/*
 * Stateless singleton sequence whose one shared object is INSTANCE; iterator() hands back the same
 * static field on every call.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.collections.x_2;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

public final class EmptySequence implements Sequence, DropTakeSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    @Override
    public Sequence a(int i) {
        // Any count gives back this same instance.
        return INSTANCE;
    }

    @Override
    public Iterator iterator() {
        return x_2.a;
    }
}
