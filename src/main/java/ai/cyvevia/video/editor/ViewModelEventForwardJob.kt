package ai.cyvevia.video.editor

import app.editor.history2.UpdateTextColorRecord

/**
 * Forwards a text colour update record to the onUpdateTextColor handler.
 */
private suspend fun EditorViewModel.viewModelEventForwardJob(updateTextColorData: UpdateTextColorRecord) {
    onUpdateTextColor(updateTextColorData)
}
