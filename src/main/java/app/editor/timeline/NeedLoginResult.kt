/*
 * An ImportPresetResult that names the preset id and source of an import that needs login.
 */
package app.editor.timeline

import ai.cyvevia.video.editor.preset.model.ImportPresetResult

data class NeedLoginResult(val presetId: String, val source: String) : ImportPresetResult {
    override fun toString(): String = "NeedLogin(presetId=$presetId, source=$source)"
}
