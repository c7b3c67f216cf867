/*
 * A read-only, two-way iterator over a zzbs list, driven by a cursor that runs from 0 to the size
 * read at construction. next returns the element at the cursor and then advances, while previous
 * steps back first, so next followed by previous returns the same element. The end bound is fixed
 * when the iterator is built.
 */
package app.location.binder;

import app.cyvevia.util.AppUtils;

import com.google.android.gms.internal.location.zzbs;

import java.util.NoSuchElementException;

public final class IndexedListIterator extends UnmodifiableListIterator {
    public final int end;
    public int cursor;
    public final zzbs list;

    public IndexedListIterator(zzbs zzbsVar, int i) {
        int size = zzbsVar.size();
        // Starting at size is allowed. For example, with size 3 and i 3, hasNext is false and
        // previous returns element 2.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(AppUtils.outOfBoundsMessage(i, size, "index"));
        }
        this.end = size;
        this.cursor = i;
        this.list = zzbsVar;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    public final boolean hasNext() {
        return this.cursor < this.end;
    }

    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    public final int nextIndex() {
        return this.cursor;
    }

    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return elementAt(i);
        }
        throw new NoSuchElementException();
    }

    public final int previousIndex() {
        // At the start of the list (cursor 0) this returns -1, as ListIterator requires.
        return this.cursor - 1;
    }
}
