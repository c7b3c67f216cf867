package Y0

import ai.cyvevia.video.shareresults.model.ShareProjectInfo
import ai.video.cyvevia.api.preset.data.PresetResponse

/**
 * The last step of a preset edit (ModifyPresetLambda): the edited preset's share card when the edit
 * was confirmed with "share", else null.
 */
class FlagEditD(private val shareBuilder: ShareProjectInfoBuilder) {
    suspend fun handle(response: PresetResponse, share: Boolean): ShareProjectInfo.Preset? =
        if (share) shareBuilder.buildShareInfo(response, false) else null
}
