package ai.cyvevia.video.editor.preset

import ai.cyvevia.video.editor.preset.model.Completed
import ai.cyvevia.video.editor.preset.model.PresetImportState
import app.editor.timeline.ImportFinished

/** The panel's import events (PresetPanelViewModel.eventFlow) as the create page reads them. */
object ImportPresetEvent {
    /** An import that ended with the preset added. */
    fun isEmptySuccess(event: PresetImportState): Boolean = event is ImportFinished && event.result is Completed
}
