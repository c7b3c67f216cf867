/*
 * Holds the state of one touch drag on the speed curve view: which item is dragged, the touch
 * coordinates, and a state code that finishDrag closes out. A drag in state 1 moves to state 2,
 * and any other state returns to 0. On the way out of state 1, the dragged curve point's final
 * fractions are reported through onPointChanged when a callback is set.
 */
package ai.cyvevia.video.editor.speed.view;

public final class DragState {
    public final SpeedCurveView curveView;
    public int state = 0;
    /**
     * Index into the view's draggableItems(); -1 means no item is dragged, and finishDrag sets it
     * and targetIndex back to -1.
     */
    public int dragIndex = -1;
    public int targetIndex = -1;
    public float dragStartX = -1.0f;
    public float dragStartY = -1.0f;
    public float touchX = -1.0f;
    public float touchY = -1.0f;

    public DragState(SpeedCurveView speedCurveView) {
        this.curveView = speedCurveView;
    }

    public final void finishDrag() {
        SpeedCurveView speedCurveView = this.curveView;
        int nextState = 2;
        if (this.state != 1) {
            nextState = 0;
        } else {
            // dragIndex must still be a valid index into draggableItems() whenever state is 1.
            // Only CurvePointItem entries are reported, with their index in view.items rather than
            // in draggableItems().
            DraggableItem draggableItem = speedCurveView.draggableItems().get(this.dragIndex);
            if (draggableItem instanceof CurvePointItem) {
                CurveSpeedPointsView.Callback callback = speedCurveView.callback;
                if (callback != null) {
                    int indexOf = speedCurveView.items.indexOf(draggableItem);
                    CurvePointItem curvePointItem = (CurvePointItem) draggableItem;
                    callback.onPointChanged(curvePointItem.xFraction, curvePointItem.yFraction, indexOf);
                }
            }
        }
        this.state = nextState;
        this.dragIndex = -1;
        this.targetIndex = -1;
    }

    // The curve view's touch handling reads and sets the drag under these names: the pointer
    // followed, where it went down, where it was last, and the dragged item's index.
    public int pointerId = -1;

    public final SpeedCurveView getView() { return curveView; }

    public final float getDownX() { return dragStartX; }

    public final void setDownX(float x) { dragStartX = x; }

    public final float getDownY() { return dragStartY; }

    public final void setDownY(float y) { dragStartY = y; }

    public final float getLastX() { return touchX; }

    public final void setLastX(float x) { touchX = x; }

    public final float getLastY() { return touchY; }

    public final void setLastY(float y) { touchY = y; }

    public final int getIndex() { return dragIndex; }

    public final void setIndex(int index) { dragIndex = index; }

    /** The gesture ended or was cancelled ({@link #finishDrag}). */
    public final void reset() { finishDrag(); }
}
