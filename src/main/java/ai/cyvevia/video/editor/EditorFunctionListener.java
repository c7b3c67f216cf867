/*
 * Routes the monitor's close, edit, copy, rotate and delete actions to the fragment's
 * EditorViewModel and its panel holders. The text actions attach the default view in presetHolder
 * and open text input seeded with the navigation content of the bar in textHolder. Copy and delete
 * start coroutines in the view model's scope, so they return before that work finishes.
 */
package ai.cyvevia.video.editor;

import ai.cyvevia.video.editor.main.view.LayerNavigationBar;
import ai.cyvevia.video.editor.monitor.MonitorView;
import ai.cyvevia.video.editor.text.view.TextFunctionView;

import androidx.lifecycle.ViewModelKt;

import com.renbenix.cyvevia.model.domain.LayerType;

import coroutine.CoroutineLauncher;

import panel.LazyPanel;

import app.timeline2.Layer2;

public final class EditorFunctionListener implements MonitorView.FunctionListener {
    public final EditorFragment fragment;

    public EditorFunctionListener(EditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // ai.cyvevia.video.editor.monitor.MonitorView.FunctionListener
    public final void onClose() {
        EditorFragment editorFragment = this.fragment;
        LazyPanel editorDependencies = editorFragment.presetHolder;
        // Runs on every close, before the layer check, and the current layer is read only
        // afterwards, so the check sees the layer as it is after this call.
        editorFragment.getEditorViewModel().handleLayerTypeClick();
        Layer2 currentLayer = editorFragment.getEditorViewModel().getCurrentLayer();
        // A null current layer yields null, which never equals TEXT, so nothing more happens.
        if ((currentLayer != null ? currentLayer.type : null) == LayerType.TEXT) {
            editorDependencies.attachDefaultView();
            // The child must be a TextFunctionView or this cast throws; a null child skips the
            // text input.
            TextFunctionView textFunctionView = (TextFunctionView) editorDependencies.getChildView();
            if (textFunctionView != null) {
                LayerNavigationBar layerNavigationBar = (LayerNavigationBar) editorFragment.textHolder.getChildView();
                // A missing navigation bar passes null as the content rather than skipping the
                // call.
                textFunctionView.showTextInput(layerNavigationBar != null ? layerNavigationBar.getNavigationContent() : null);
            }
        }
    }

    @Override // ai.cyvevia.video.editor.monitor.MonitorView.FunctionListener
    public final void onEdit() {
        EditorFragment editorFragment = this.fragment;
        editorFragment.getEditorViewModel().setSelectionIdle();
        editorFragment.getEditorViewModel().resetSelection();
    }

    @Override // ai.cyvevia.video.editor.monitor.MonitorView.FunctionListener
    public final void onCopy() {
        EditorViewModel editorViewModel = this.fragment.getEditorViewModel();
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(editorViewModel), null, null, new RemoveLayerCoroutine(null, editorViewModel), 3);
    }

    @Override // ai.cyvevia.video.editor.monitor.MonitorView.FunctionListener
    public final void onRotate() {
        EditorFragment editorFragment = this.fragment;
        LazyPanel editorDependencies = editorFragment.presetHolder;
        Layer2 currentLayer = editorFragment.getEditorViewModel().getCurrentLayer();
        // Acts only for a text layer while the function UI is in the empty editing state. Unlike
        // onClose, handleLayerTypeClick runs last here and only when this holds.
        if ((currentLayer != null ? currentLayer.type : null) == LayerType.TEXT && (editorFragment.getEditorViewModel().functionUiState.flow.getValue() instanceof FunctionEditingEmptyUiState)) {
            editorDependencies.attachDefaultView();
            TextFunctionView textFunctionView = (TextFunctionView) editorDependencies.getChildView();
            if (textFunctionView != null) {
                LayerNavigationBar layerNavigationBar = (LayerNavigationBar) editorFragment.textHolder.getChildView();
                textFunctionView.showTextInput(layerNavigationBar != null ? layerNavigationBar.getNavigationContent() : null);
            }
            editorFragment.getEditorViewModel().handleLayerTypeClick();
        }
    }

    @Override // ai.cyvevia.video.editor.monitor.MonitorView.FunctionListener
    public final void onDelete() {
        EditorViewModel editorViewModel = this.fragment.getEditorViewModel();
        Layer2 selectedLayer = editorViewModel.projectEditingRepository.getSelectedLayer();
        if (selectedLayer != null) {
            String assetId = editorViewModel.activeAssetIdFlow.getValue();
            // Without an active asset id the delete is dropped, even with a layer selected.
            if (assetId == null) {
                return;
            }
            // The guid is read now, so the coroutine gets this layer's id even if the selection
            // changes before it runs.
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(editorViewModel), null, null, new LayerRemover(editorViewModel, selectedLayer.guid, assetId, null), 3);
        }
    }
}
