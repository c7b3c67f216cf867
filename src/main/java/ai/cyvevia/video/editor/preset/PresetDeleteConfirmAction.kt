/*
 * Confirm handler for deleting a preset: it starts removePreset on the page view model's scope and
 * then dismisses the popup at once, without waiting for the removal to finish.
 */
package ai.cyvevia.video.editor.preset

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import app.editor.popup.DeleteButtonPopup

internal class PresetDeleteConfirmAction(
    private val fragment: BaseFixedPresetPageFragment,
    private val id: String,
    private val dialog: DeleteButtonPopup): () -> Unit {

    override fun invoke() {
        val viewModel = fragment.mutablePageViewModel
        viewModel.viewModelScope.launch { viewModel.removePreset(id) }
        dialog.dismiss()
    }
}
