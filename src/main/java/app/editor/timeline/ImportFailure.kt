/*
 * An ImportPresetResult that carries the Throwable an import failed with.
 */
package app.editor.timeline

import ai.cyvevia.video.editor.preset.model.ImportPresetResult

data class ImportFailure(val error: Throwable) : ImportPresetResult {
    override fun toString(): String = "Failure(error=$error)"
}
