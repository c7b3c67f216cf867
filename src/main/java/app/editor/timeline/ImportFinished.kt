/*
 * A PresetImportState that holds the ImportPresetResult an import finished with.
 */
package app.editor.timeline

import ai.cyvevia.video.editor.preset.model.ImportPresetResult
import ai.cyvevia.video.editor.preset.model.PresetImportState

data class ImportFinished(val result: ImportPresetResult) : PresetImportState {
    /**
     * Prints as Finished(result=...), leaving out the class name.
     */
    override fun toString(): String = "Finished(result=$result)"
}
