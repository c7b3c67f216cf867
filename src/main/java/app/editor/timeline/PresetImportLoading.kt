package app.editor.timeline

import ai.cyvevia.video.editor.preset.model.PresetImportState

/** A preset import has started and not finished yet (ImportFinished follows). */
object PresetImportLoading : PresetImportState {
    override fun toString(): String = "Loading"
}
