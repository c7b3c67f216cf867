package ai.cyvevia.video.editor.preset.model

import ai.video.cyvevia.api.preset.data.PresetResponse

/** The preset passed every check and was imported; value is the server's copy. */
data class Completed(val value: PresetResponse) : ImportPresetResult.ResponseHolder {
    override val response: PresetResponse get() = value

    override fun toString(): String = "Completed(response=$value)"
}
