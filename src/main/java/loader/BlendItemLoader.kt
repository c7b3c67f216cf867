package loader

import ai.cyvevia.video.R
import blendmode.BlendItem
import us.renbenix.cyvevia.repository.blendmode.BlendModeRepository

/**
 * The blend modes of one category as the blend panel's mode items (CurveSelectionResolver's
 * second collaborator): the mode's type is the item's id, its name the string key. The resources
 * hold one blend-mode icon, so every item shows it.
 */
class BlendItemLoader(private val blendModeRepository: BlendModeRepository) {
    suspend fun loadCurve(category: Int): List<BlendItem> =
        blendModeRepository.getBlendModeIndex(category).map {
            BlendItem(id = it.type, iconRes = R.drawable.ic_layer_func_blend_mode, nameKey = it.name)
        }
}
