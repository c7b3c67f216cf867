package us.renbenix.daltetra.components.data;

/**
 * 矩形区域：有左上角和右下角坐标组成
 */
public class AIRect {

    //左上角
    public float left = 0f;
    public float top = 0f;

    //右下角
    public float right = 0f;
    public float bottom = 0f;

    public float x() {
        return left;
    }

    public float y() {
        return top;
    }

    /**
     * No normalisation is done, so width and height are negative when right < left or bottom <
     * top.
     */
    public float width() {
        return right - left;
    }

    public float height() {
        return bottom - top;
    }

    /**
     * pt is the top-left corner, e.g. (10, 20) with 30x40 gives right 40 and bottom 60.
     */
    public AIRect(AIPoint pt, float width, float height) {
        left = pt.x;
        top = pt.y;
        bottom = top + height;
        right = left + width;
    }

    /**
     * construction function
     *
     * @param left   the x of point in top left corner
     * @param top    the y of point in top left corner
     * @param right  the x of point in bottom right corner
     * @param bottom the y of point in bottom right corner
     */
    public AIRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    /**
     * get the center point
     *
     * @return center point
     */
    public AIPoint center() {
        // For example, left 10 with width 30 gives center x 25.
        float x = left + width() * 0.5f;
        float y = top + height() * 0.5f;

        return new AIPoint(x, y);
    }

    /**
     * judge whether the point in Rect
     *
     * @param pt the test point
     * @return whether the point in Rect
     */
    public boolean containsPoint(AIPoint pt) {
        // Edges are inclusive, so a point on the border counts. An inverted rect contains no
        // point.
        return pt.x >= left
                && pt.x <= right
                && pt.y >= top
                && pt.y <= bottom;
    }
}
