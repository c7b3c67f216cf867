package ai.cyvevia.video.editor

import androidx.lifecycle.viewModelScope
import history.LayerChangeRecord
import kotlinx.coroutines.launch

/**
 * The refresh is launched in viewModelScope and not awaited, so it finishes after this returns.
 */
private suspend fun EditorViewModel.launchInViewModelScope(record: LayerChangeRecord, layerId: String) {
    viewModelScope.launch { refreshLayer(layerId) }
}
