/*
 * Maps the layer edit navigation bar state onto the sticker holder's view and the bar background.
 */
package ai.cyvevia.video.editor

import android.view.View

internal suspend fun NavigationBarStateLambda(this_: EditorFragment, bottomBarUiState: LayerEditNavigationBarUiState) {
        when (bottomBarUiState) {
            is NoEditingUiState -> {
                this_.stickerHolder.childView?.visibility = View.GONE
                this_.binding.navigationBarBackground.visibility = View.GONE
            }
            is ShownNavigationBarState -> {
                this_.stickerHolder.attachDefaultView()
                // The child view may be null; the safe call then skips the state setup.
                this_.stickerHolder.childView?.setupUiState(bottomBarUiState)
            }
        }
}
