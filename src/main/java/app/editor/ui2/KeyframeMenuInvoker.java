/*
 * A no-argument callback that forwards a frame event from the editing view to its
 * frameChangeListener, chosen by the actionId given at construction. Action 0 calls onFrameChanged
 * only while the second menu view is not visible, and any other id calls onFrameReset. Both paths
 * skip a null listener and return the UnitValue singleton as the Function0 result.
 */
package app.editor.ui2;

import app.common.UnitValue;

import ai.cyvevia.video.editor.keyframe.view.ISecondMenuFrameChangeListener;
import ai.cyvevia.video.editor.view.layerediting.editablekeyframe.EditableKeyframeLayerDetailedEditingView;

import kotlin.jvm.functions.Function0;

public final class KeyframeMenuInvoker implements Function0 {

    public final int actionId;
    public final EditableKeyframeLayerDetailedEditingView editingView;

    public KeyframeMenuInvoker(EditableKeyframeLayerDetailedEditingView editableKeyframeLayerDetailedEditingView, int i) {
        this.actionId = i;
        this.editingView = editableKeyframeLayerDetailedEditingView;
    }
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The same singleton is returned from every branch, whether or not a listener was called.
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (this.actionId) {
            case 0:
                // Only notify while the second menu is not shown
                if (this.editingView.secondMenuHolder.getMenuView().getVisibility() != 0) {
                    ISecondMenuFrameChangeListener iSecondMenuFrameChangeListener = this.editingView.frameChangeListener;
                    if (iSecondMenuFrameChangeListener != null) {
                        iSecondMenuFrameChangeListener.onFrameChanged();
                    }
                }
                break;
            // This path covers every id other than 0, negatives included.
            default:
                ISecondMenuFrameChangeListener iSecondMenuFrameChangeListener2 = this.editingView.frameChangeListener;
                if (iSecondMenuFrameChangeListener2 != null) {
                    iSecondMenuFrameChangeListener2.onFrameReset();
                }
                break;
        }
        return unitValue;
    }
}
