/*
 * Handles actions from the layer edit navigation bar for the editor fragment. BACK hands off to
 * the fragment's back-press handling. THREE_D launches a coroutine that calls enableEntity3d with
 * false.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.main.view.LayerEditNavigationBar
import ai.cyvevia.video.editor.main.view.OnLayerEditNavigationBarActionListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EditNavigationListener(
    private val fragment: EditorFragment
) : OnLayerEditNavigationBarActionListener {

    override fun onActionSelected(
        type: DetailedEditingUiType,
        value: LayerEditNavigationBar.ActionType,
    ) {
        when (value) {
            LayerEditNavigationBar.ActionType.BACK -> {
                fragment.consumeBackPress()
            }

            LayerEditNavigationBar.ActionType.EDIT -> {

            }

            LayerEditNavigationBar.ActionType.THREE_D -> {
                val viewModel = fragment.editorViewModel
                // Launched in viewModelScope, so the call is tied to the view model's lifetime
                // rather than the fragment's.
                viewModel.viewModelScope.launch {
                    viewModel.enableEntity3d(
                        false
                    )
                }
            }
        }
    }


}
