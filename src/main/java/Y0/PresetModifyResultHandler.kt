package Y0

import ai.video.cyvevia.api.preset.data.PresetResponse

/**
 * The last step of a preset edit (ModifyPresetLambda): its result is the edited preset, which
 * CreatePresetFlow then closes the sheet with and, when [share] was asked, shares.
 */
class PresetModifyResultHandler {
    fun handle(response: PresetResponse, share: Boolean): PresetResponse = response
}
