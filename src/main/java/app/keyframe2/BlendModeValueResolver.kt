/*
 * Reads and writes the blend mode of a layer in the current composition of
 * ProjectEditingRepository, using BlendModeRepository to map mode type ids to modes.
 * applyBlendMode copies the layer's blend property with the new mode value and hands it to
 * updateLayerContent. queryBlendModeValue maps the layer's mode back to a category for the blend
 * panel.
 */
package app.keyframe2

import com.renbenix.cyvevia.model.domain.IntPropertyValue
import app.blend.BlendModeProperty
import app.timeline2.AnimatedProperty
import us.renbenix.cyvevia.repository.blendmode.BlendModeRepository
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository

class BlendModeValueResolver(
    private val blendModeRepository: BlendModeRepository,
    private val projectEditingRepository: ProjectEditingRepository,
) {

    /**
     * Returns true only when a composition, the layer and a mode of that type all exist and the
     * update yields true; otherwise nothing is written.
     */
    suspend fun applyBlendMode(type: Int, layerId: String): Boolean {
        val action = projectEditingRepository.getCurrentComposition()?.let { composition ->
            val layerNode = composition.findLayer(layerId)
            layerNode?.let {
                val blendMode = blendModeRepository.getBlendModeByType(type)
                blendMode?.let {
                    val newBlendProperties =
                        layerNode.blend.copy(mode = AnimatedProperty.copyWith(layerNode.blend.mode, value = IntPropertyValue(it.type)) as BlendModeProperty)
                    projectEditingRepository.updateLayerContent(composition.guid, layerId, newBlendProperties)
                }
            }
        }
        return action == true
    }

    suspend fun queryBlendModeValue(selectedLayerId: String?): Int {
        // Returns 0 when there is no composition, no layer id, no such layer or an unknown mode
        // id, so 0 is also the fallback category.
        return projectEditingRepository.getCurrentComposition()?.let { composition ->
            val layerNode = composition.findLayer(selectedLayerId ?: return 0)
            layerNode?.blend?.mode?.mode
        }?.let { blendModeId ->
            blendModeRepository.getBlendModeByType(blendModeId)?.category
        } ?: 0
    }

    /** Fills the blend-mode repository from its built-in list (BlendMockData.json) unless it holds modes already. */
    suspend fun loadBlendModes(): Boolean =
        blendModeRepository.getAllBlendModes().isNotEmpty() || blendModeRepository.getDefaultBlendMode()
}
