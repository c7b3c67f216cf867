/*
 * Saves the edited name, juice amount and description of an existing preset through the preset
 * API. It then emits the response on the repository's change collector, which signals
 * getPresetsState, and hands the response with askExport to the holder's result handler.
 */
package Y0

import ai.cyvevia.video.editor.preset.model.CreatePresetInfo
import ai.video.cyvevia.api.preset.data.ModifyPresetModel
import ai.video.cyvevia.api.preset.data.PresetResponse
import network.ApiHolder

class ModifyPresetLambda(
    private val presetInfo: CreatePresetInfo,
    private val holder: PresetSaveHolder,
    private val askExport: Boolean
) {

    suspend operator fun invoke(): Any? {
        // A preset without an id cannot be modified, and the exception reaches the caller before
        // any network call.
        val presetId = presetInfo.presetId ?: throw IllegalArgumentException("presetId cannot be null")

        val presetModifyResponse: PresetResponse =
            ApiHolder.presetApi.modifyPresetMeta(
                presetId,
                ModifyPresetModel(
                    presetInfo.name,
                    presetInfo.juiceAmount,
                    presetInfo.desc
                )
            ).also {
                // The emit happens before the handler runs, so the preset pages get the update
                // signal even if handling throws.
                holder.repository.presetChangedFlow().emit(
                    it
                )
            }

        return holder.resultHandler.handle(presetModifyResponse, askExport)
    }
}
