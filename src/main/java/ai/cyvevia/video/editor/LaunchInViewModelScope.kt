/*
 * Starts a refresh of the given layer on the view model's scope and returns without waiting for it
 * to finish.
 */
package ai.cyvevia.video.editor

import androidx.lifecycle.viewModelScope
import app.editor.history2.ShowBlendModeRecord
import kotlinx.coroutines.launch

internal suspend fun EditorViewModel.launchInViewModelScope(record: ShowBlendModeRecord, layerId: String) {
    viewModelScope.launch { refreshLayer(layerId) }
}
