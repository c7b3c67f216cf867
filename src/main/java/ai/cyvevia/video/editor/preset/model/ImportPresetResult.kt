package ai.cyvevia.video.editor.preset.model

import ai.video.cyvevia.api.preset.data.PresetResponse

/**
 * Outcome of a preset import (PresetImporter.toImportResult): Completed, ExistingPresetResult,
 * RepetitivePresetResult, NeedLoginResult or ImportFailure.
 */
interface ImportPresetResult {

    /** A result that carries the preset the server returned. */
    interface ResponseHolder : ImportPresetResult {
        val response: PresetResponse
    }
}
