package ai.cyvevia.video.editor

import androidx.lifecycle.viewModelScope
import app.editor.history2.ShowBlendModeRecord as LayerChangeRecord
import kotlinx.coroutines.launch

/**
 * The refresh is launched in viewModelScope and not awaited, so it finishes after this returns.
 */
internal suspend fun EditorViewModel.launchInViewModelScope(record: LayerChangeRecord, layerId: String) {
    viewModelScope.launch { refreshLayer(layerId) }
}
