package us.renbenix.cyvevia.repository.preset

/** A stored preset now goes by another id (PresetRepository.presetUpdateFlow): lists swap [oldPresetId] for [newPresetId]. */
data class PresetIdUpdate(val oldPresetId: String, val newPresetId: String)
