package ai.cyvevia.video.editor.speed.view;

public final class DragState {
    public final SpeedCurveView curveView;
    public int state = 0;
    public int dragIndex = -1;
    public int targetIndex = -1;
    public float dragStartX = -1.0f;
    public float dragStartY = -1.0f;
    public float touchX = -1.0f;
    public float touchY = -1.0f;

    public DragState(SpeedCurveView speedCurveView) {
        this.curveView = speedCurveView;
    }

    /**
     * Ends a gesture. Only state 1 reports the final position and moves on to state 2; any other
     * state returns to 0. Both indexes are cleared either way.
     */
    public final void finishDrag() {
        int i = this.dragIndex;
        SpeedCurveView speedCurveView = this.curveView;
        int i2 = 2;
        if (this.state != 1) {
            i2 = 0;
        } else {
            // While state is 1, dragIndex must be a valid index; the -1 default would throw here.
            DraggableItem draggableItem = (DraggableItem) speedCurveView.getItems().get(i);
            if (draggableItem instanceof CurvePointItem) {
                CurveSpeedPointsView.Callback callback = speedCurveView.callback;
                if (callback != null) {
                    // The reported index is looked up in items again rather than taken from
                    // dragIndex.
                    int indexOf = speedCurveView.items.indexOf(draggableItem);
                    CurvePointItem curvePointItem = (CurvePointItem) draggableItem;
                    callback.onPointChanged(curvePointItem.xFraction, curvePointItem.yFraction, indexOf);
                }
            }
        }
        this.state = i2;
        this.dragIndex = -1;
        this.targetIndex = -1;
    }
}
