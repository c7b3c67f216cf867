/*
 * Pushes a layer tool state to the tools bar, then closes the popup or shows the cutout guide.
 */
package ai.cyvevia.video.editor

import coroutine.CoroutineLauncher

suspend fun uiStateCoroutine(editorFragment: EditorFragment, uiState: LayerFunctionListUiState?) {
    editorFragment.binding.layerToolsBar.setupUiState(uiState)
    // A null state dismisses the popup and clears it; otherwise the guide launches in the view
    // lifecycle scope.
    if (uiState == null) {
        editorFragment.popupWindow?.dismiss()
        editorFragment.popupWindow = null
    } else CoroutineLauncher.launch(editorFragment.viewLifecycleScope) {
       CutoutEditGuideShowAction(editorFragment)()
    }
}
