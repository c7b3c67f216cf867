/*
 * Turns every blend mode from the repository into a BlendModeItem. Its title is looked up by a
 * fixed string for each type 0 to 4, and it is marked selected when its type equals the given
 * category.
 */
package app.keyframe2

import app.effects.EffectUI.Companion as EnumEntriesFactory
import model.BlendModeItem
import us.renbenix.cyvevia.repository.blendmode.BlendModeRepository

class BlendModeListLoader(
    private val blendModeRepository: BlendModeRepository,
) {

    suspend fun buildItems(selectedCategory: Int): List<BlendModeItem> {
        val allModes = blendModeRepository.getAllBlendModes()

        // One item per mode, in repository order; every mode sharing the selected type is marked
        // selected.
        return allModes.map { blendMode ->
            val category = blendMode.type

            BlendModeItem(
                title = EnumEntriesFactory.getString(
                    when (category) {
                        0 -> "遮罩"
                        1 -> "变暗"
                        2 -> "变亮_blend"
                        3 -> "对比"
                        4 -> "差值"
                        else -> ""
                    }
                ),
                type = category,
                isSelected = category == selectedCategory
            )
        }
    }
}
