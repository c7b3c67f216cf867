/*
 * Handles clicks that close an editor panel, with the id fixed at construction choosing which one.
 * Id 0 ends shape editing through the editor view model and hides the shape panel's mask. Any
 * other id dismisses the current function view, if there is one, and hides the text panel's mask.
 */
package app.effect.ui;

import ai.cyvevia.video.editor.EditorFragment;
import ai.cyvevia.video.editor.effect.view.PanelMaskManager;
import ai.cyvevia.video.editor.effect.view.panel.DraggablePanelContainerView;
import ai.cyvevia.video.editor.text.view.TextFunctionView;

import android.view.View;

public final class EditorPanelClickListener implements View.OnClickListener {
    public final int id;
    public final EditorFragment fragment;
    public final PanelMaskManager maskManager;

    public EditorPanelClickListener(EditorFragment editorFragment, PanelMaskManager panelMaskManager, int i) {
        this.id = i;
        this.fragment = editorFragment;
        this.maskManager = panelMaskManager;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                this.fragment.getEditorViewModel().dismissShapeEdit();
                this.maskManager.hidePanelMask(PanelMaskManager.PanelType.ShapePanel);
                return;
            default:
                // The cast throws if the current function view is not a TextFunctionView. A null
                // view skips only the dismiss, so the text panel mask is still hidden.
                TextFunctionView textFunctionView = (TextFunctionView) this.fragment.presetViewModel.getCurrentFunctionView();
                if (textFunctionView != null) {
                    int i = DraggablePanelContainerView.STABLE_FLAGS;
                    textFunctionView.dismiss(null);
                }
                this.maskManager.hidePanelMask(PanelMaskManager.PanelType.TextPanel);
                return;
        }
    }
}
