/*
 * Represents one draggable point on the speed curve as x and y fractions of the chart area, and
 * turns them into pixel positions from the owning view's size, padding and item size. The getters
 * give the point's centre and a square of itemSize around it. toValueX and toTimeX limit a
 * proposed drag position. setPosition stores the new fractions, reports them to the view's
 * callback with the point's index in view.items, and asks the view to refresh its selection.
 */
package ai.cyvevia.video.editor.speed.view;

import java.util.ArrayList;

import app.util.CommonHelpers;
import app.cyvevia.convert.ConversionKt;

public final class CurvePointItem implements DraggableItem {
    public final SpeedCurveView view;
    public float xFraction;
    public float yFraction;

    public CurvePointItem(SpeedCurveView speedCurveView, float xFraction, float yFraction) {
        this.view = speedCurveView;
        this.xFraction = xFraction;
        this.yFraction = yFraction;
    }

    @Override
    public final float getCenterX() {
        float fraction = this.xFraction;
        SpeedCurveView speedCurveView = this.view;
        return (speedCurveView.getContentWidth() * fraction) + speedCurveView.padding.left;
    }

    @Override
    public final float getEndValue() {
        float fraction = this.yFraction;
        SpeedCurveView speedCurveView = this.view;
        float height = speedCurveView.getHeight();
        ChartPadding chartPadding = speedCurveView.padding;
        float top = chartPadding.top;
        return CommonHelpers.scaleAndOffset(height - top, chartPadding.bottom, fraction, top);
    }

    @Override
    public final float getMaxX() {
        // The square's vertical edges sit half an itemSize above (getMaxX) and below
        // (getStartValue) getEndValue, while getMinX and getWidthValue give its horizontal edges
        // around getCenterX.
        return getEndValue() - (this.view.itemSize / 2);
    }

    @Override
    public final float getMinX() {
        return getCenterX() - (this.view.itemSize / 2);
    }

    @Override
    public final float getStartValue() {
        return (this.view.itemSize / 2) + getEndValue();
    }

    @Override
    public final float getWidthValue() {
        return getCenterX() + (this.view.itemSize / 2);
    }

    @Override
    public final void setPosition(float x, float y) {
        // An unchanged position returns early, so the callback and the selection refresh fire only
        // on real movement.
        if (x == this.xFraction && y == this.yFraction) return;
        this.xFraction = x;
        this.yFraction = y;
        SpeedCurveView speedCurveView = this.view;
        CurveSpeedPointsView.Callback callback = speedCurveView.callback;
        if (callback != null) {
            callback.onPointDragged(x, y, speedCurveView.items.indexOf(this));
        }
        speedCurveView.notifySelectionChanged();
    }

    @Override
    public final float toTimeX(float position) {
        SpeedCurveView speedCurveView = this.view;
        ChartPadding chartPadding = speedCurveView.padding;
        // Keeps a vertical position inside the chart's top and bottom padding; for example, height
        // 300, top 10 and bottom 20 give the range 10 to 280.
        return ConversionKt.coerceInFloat(position, chartPadding.top, speedCurveView.getHeight() - chartPadding.bottom);
    }

    // Inner points may only move between their neighbours, keeping itemRadius distance from each.
    @Override
    public final float toValueX(float position) {
        SpeedCurveView speedCurveView = this.view;
        ArrayList items = speedCurveView.items;
        float radius = speedCurveView.itemRadius;
        ArrayList arrayList = speedCurveView.items;
        int indexOf = items.indexOf(this);
        // The first and last points keep their current centre. Example with radius 10: neighbours
        // at 100 and 200 allow 110 to 190, so 250 becomes 190. Neighbours at 100 and 115 are only
        // 15 apart, which is not more than 20, so the point stays where it is.
        return (indexOf > 0 && indexOf < kotlin.collections.CollectionsKt.getLastIndex(arrayList)) ? ((CurvePointItem) arrayList.get(indexOf + 1)).getCenterX() - ((CurvePointItem) arrayList.get(indexOf - 1)).getCenterX() <= radius * 2.0f ? getCenterX() : ConversionKt.coerceInFloat(position, ((CurvePointItem) arrayList.get(indexOf - 1)).getCenterX() + radius, ((CurvePointItem) arrayList.get(indexOf + 1)).getCenterX() - radius) : getCenterX();
    }
}
