/*
 * Immutable pair of float coordinates with value equality. Equality uses Float.compare, so NaN
 * equals NaN and 0.0 differs from -0.0. hashCode combines the same bits as 31 * hash(x) + hash(y).
 */
package ai.cyvevia.video.editor.speed.view;

public final class FloatPoint {
    public final float x;
    public final float y;
    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FloatPoint)) return false;
        FloatPoint point = (FloatPoint) other;
        if (Float.compare(this.x, point.x) != 0) return false;
        return Float.compare(this.y, point.y) == 0;
    }
    @Override
    public final int hashCode() {
        return Float.hashCode(this.y) + ((Float.hashCode(this.x) * 31) + 0);
    }
    @Override
    public final String toString() {
        return "Point(x=" + this.x + ", y=" + this.y + ")";
    }
}
