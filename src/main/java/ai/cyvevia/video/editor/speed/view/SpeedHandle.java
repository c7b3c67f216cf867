/*
 * Represents the draggable playhead indicator on the speed curve view, whose horizontal position
 * is a 0 to 1 fraction of the content width. It moves only sideways: setPosition ignores y,
 * toValueX clamps x between the left and right padding, and the vertical extent comes from fixed
 * 20 dp offsets and half the view height. Each real change is reported through onIndicatorChanged
 * and refreshes the view's selection.
 */
package ai.cyvevia.video.editor.speed.view;

import app.cyvevia.convert.ConversionKt;
import com.renbenix.cyvevia.util.extensions.ContextUtils;

public final class SpeedHandle implements DraggableItem {
    public final SpeedCurveView view;
    public float value = 0.0f;
    public final float handleSize = ContextUtils.dpToPxFloat(20);
    public final float handlePadding = ContextUtils.dpToPxFloat(2);

    public SpeedHandle(SpeedCurveView speedCurveView) {
        this.view = speedCurveView;
    }

    @Override
    public final float getCenterX() {
        float fraction = this.value;
        SpeedCurveView speedCurveView = this.view;
        return (speedCurveView.getContentWidth() * fraction) + speedCurveView.padding.left;
    }

    @Override
    public final float getEndValue() {
        return this.view.getHeight() / 2.0f;
    }

    @Override
    public final float getMaxX() {
        // A fixed 20 dp in pixels, independent of value; toTimeX returns this same constant for
        // any position.
        return ContextUtils.dpToPxFloat(20);
    }

    @Override
    public final float getMinX() {
        return getCenterX() - (this.handleSize / 2);
    }

    @Override
    public final float getStartValue() {
        return this.view.getHeight() - ContextUtils.dpToPxFloat(20);
    }

    @Override
    public final float getWidthValue() {
        return getCenterX() + (this.handleSize / 2);
    }

    /** The indicator's position (0 to 1) as the playhead's progress. */
    public final float getProgress() {
        return this.value;
    }

    @Override
    public final void setPosition(float x, float y) {
        // Only x is compared and stored, so a call that changes just y does nothing.
        if (this.value == x) return;
        this.value = x;
        SpeedCurveView speedCurveView = this.view;
        CurveSpeedPointsView.Callback callback = speedCurveView.callback;
        if (callback != null) {
            callback.onIndicatorChanged(x);
        }
        speedCurveView.notifySelectionChanged();
    }

    @Override
    public final float toTimeX(float position) {
        return getMaxX();
    }

    @Override
    public final float toValueX(float position) {
        SpeedCurveView speedCurveView = this.view;
        ChartPadding chartPadding = speedCurveView.padding;
        // Example: left and right padding of 16 with a scaled width of 400 keeps x within 16 to
        // 384.
        return ConversionKt.coerceInFloat(position, chartPadding.left, speedCurveView.getScaledWidth() - chartPadding.right);
    }
}
