/*
 * Single-element iterator over a FlagEditD's element field: it yields that element once, compares
 * the owner's modification count with the count captured at construction, and removes by clearing
 * the owner.
 */
package app.collect2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ModCountIterator implements Iterator {

    public final FlagEditD owner;
    public final int expectedModCount;
    /**
     * Set by the first next call; afterwards hasNext is false, so at most one element is ever
     * returned.
     */
    public boolean consumed;

    public ModCountIterator(FlagEditD owner) {
        this.owner = owner;
        this.expectedModCount = FlagEditD.getModCount(owner);
    }

    public final void checkForComodification() {
        if (FlagEditD.getCurrentModCount(this.owner) != this.expectedModCount) {
            throw new ConcurrentModificationException("ModCount: " + FlagEditD.getModCountForMessage(this.owner) + "; expected: " + this.expectedModCount);
        }
    }

    @Override
    public boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public Object next() {

        Object result;
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // consumed is set before the modification check, so a failed check still leaves the
            // iterator exhausted.
            this.consumed = true;
            this.checkForComodification();
            result = this.owner.element;
            return result;
        }
    }

    @Override
    public void remove() {
        this.checkForComodification();
        this.owner.clear();
    }
}
