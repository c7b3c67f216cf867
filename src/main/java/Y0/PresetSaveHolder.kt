package Y0

import us.renbenix.cyvevia.repository.preset.PresetRepository

/**
 * Groups the repository and FlagEditD handler that ModifyPresetLambda uses.
 */
class PresetSaveHolder(val repository: PresetRepository, val resultHandler: FlagEditD)
