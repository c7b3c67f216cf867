package Y0

import us.renbenix.cyvevia.repository.preset.PresetRepository

/**
 * Groups the repository and the PresetModifyResultHandler that ModifyPresetLambda uses.
 */
class PresetSaveHolder(val repository: PresetRepository, val resultHandler: PresetModifyResultHandler)

/**
 * The preset pages' update signal under the names the preset creation and edit emit a saved preset
 * to: the pages of the user's presets reload (PresetRepository.getPresetsState).
 */
internal fun PresetRepository.presetUpdates(): kotlinx.coroutines.flow.FlowCollector<ai.video.cyvevia.api.preset.data.PresetResponse> =
    kotlinx.coroutines.flow.FlowCollector { getPresetsState().emit(Unit) }

internal fun PresetRepository.presetChangedFlow() = presetUpdates()
