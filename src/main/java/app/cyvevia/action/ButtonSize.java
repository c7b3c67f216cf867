/*
 * Immutable pair of height and corner radius with value equality, so two instances built from the
 * same numbers compare equal and hash alike.
 */
package app.cyvevia.action;

public final class ButtonSize {
    public final int height;
    public final int radiusSize;
    public ButtonSize(int height, int radiusSize) {
        this.height = height;
        this.radiusSize = radiusSize;
    }

    @Override
    public final boolean equals(Object other) {
        // The same reference returns true at once; null or any other type falls through to false.
        if (this != other) {
            if (other instanceof ButtonSize) {
                ButtonSize size = (ButtonSize)other;
                if (this.height == size.height) {
                    if (this.radiusSize == size.radiusSize) {
                        return true;
                    }

                    return false;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        int heightHash = Integer.hashCode(this.height);
        int radiusHash = Integer.hashCode(this.radiusSize);
        // Integer.hashCode returns the int itself, so height 48 and radius 8 hash to 48*31+8 =
        // 1496; large values simply wrap on overflow.
        return heightHash * 31 + radiusHash;
    }

    @Override
    public final String toString() {
        return "ButtonSize(height=" + this.height + ", radiusSize=" + this.radiusSize + ')';
    }
}
