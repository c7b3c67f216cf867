/*
 * Feeds a layer function list state to the fragment's text holder. With no layer it clears any
 * attached child view; otherwise it first attaches the default view, so requireView has a view to
 * fill.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.main.view.LayerNavigationBar

class EditorUiStateCollector(private val fragment: EditorFragment) {
    suspend operator fun
            invoke(
        uiState: LayerFunctionListUiState?
    ) {
        fragment.textHolder.apply {
            if (uiState?.layer == null) {
                childView?.setupUiState(null)
            } else {
                attachDefaultView()
                requireView().setupUiState(uiState.layer)
            }
        }
    }
}
