/*
 * Runs when the layer navigation popup is dismissed. It returns the fragment's track list to
 * Normal mode, selects the first navigation bar item if the bar's view exists, and calls
 * setFrameAndPreview(0) on the editor view model.
 */
package ai.cyvevia.video.editor;

import ai.cyvevia.video.editor.main.view.LayerNavigationBar;

import android.widget.PopupWindow;

import kotlin.reflect.KProperty;

public final class LayerNavigationDismissListener implements PopupWindow.OnDismissListener {
    public final EditorFragment fragment;

    public LayerNavigationDismissListener(EditorFragment editorFragment) {
        this.fragment = editorFragment;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        KProperty[] kPropertyArr = EditorFragment.bindingProperties;
        EditorViewModel.switchTrackListMode(this.fragment.getEditorViewModel(), TrackListMode.Normal, 4);
        LayerNavigationBar layerNavigationBar = (LayerNavigationBar) this.fragment.textHolder.getView();
        // The holder can return null; only the selection is then skipped, and the preview reset
        // below still runs.
        if (layerNavigationBar != null) {
            layerNavigationBar.selectItem(0, false);
        }
        this.fragment.getEditorViewModel().setFrameAndPreview(0);
    }
}
