/*
 * Steps a ring-buffer index forward by one, wrapping at the owning FrameCache's capacity.
 */
package app.render2;

import java.util.function.IntUnaryOperator;

public final class FrameIndexOperator
implements IntUnaryOperator {
    public final FrameCache owner;

    public FrameIndexOperator(FrameCache frameCache) {
        this.owner = frameCache;
    }

    @Override
    public final int applyAsInt(int index) {
        // Capacity is read on every call. With capacity 4, index 3 maps to 0, and capacity 0
        // throws ArithmeticException.
        int capacity = this.owner.capacity;
        return (index + 1) % capacity;
    }
}
