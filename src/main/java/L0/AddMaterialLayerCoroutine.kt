package L0

import app.blend.BlendModeProperty
import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.LayerType
import app.timeline2.BlendProperties
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.VideoContent

/**
 * Coroutine that adds a dynamic material layer to the current composition.
 *
 * If [filter] names a layer of the composition, that layer is removed first.
 */
class AddMaterialLayerCoroutine(private val holder: MaterialLayerDependencies, private val materialId: String, private val filter: String?, private val lane: List<String>, private val primaryMaterialIndex: Int, private val assetId: Int) {
    /**
     * Returns null when there is no current composition, the material cannot be synced, no media
     * is fetched, the content is neither video nor photo, or placement fails.
     */
    suspend fun invoke(): Layer2? {
        val composition = holder.compositionEditingRepository.getCurrentComposition() ?: return null
        val material = holder.materialLibRepository.sync(materialId) ?: return null

        val media = holder.contentMapper.fetchMediaContents(lane, primaryMaterialIndex, DEFAULT_FPS, null, false) ?: return null

        val layerId = ActivityUtils.generateUuid("toString(...)")
        // Content and layer share layerId. The folder is categoryId, an underscore, then id, e.g.
        // "3" and "17" give "3_17".
        val (content, layerType, duration) = when (media) {
            is VideoContent -> Triple(media.copy(id = layerId, folder = material.categoryId + "_" + material.id), LayerType.DYNAMIC_VIDEO, media.frameCount)
            is PhotoContent -> Triple(media.copy(id = layerId, folder = material.categoryId + "_" + material.id), LayerType.DYNAMIC_IMAGE, primaryMaterialIndex)
            else -> return null
        }

        // If a layer id is given, remove that layer first
        filter?.takeIf { it.isNotEmpty() }?.let { composition.findLayer(it) }?.let { existing ->
            holder.removeLayer.removeLayer(composition.guid, existing)
        }

        // Create a new layer and set initial blend properties
        val blendProps = BlendProperties(blend = BlendModeProperty(material.blendId.toIntOrNull() ?: 0))
        // A blendId that does not parse as an integer gives blend mode 0. The layer starts at
        // assetId.
        val layer = holder.layerFactory.createLayer(
            layerId = layerId,
            layerType = layerType,
            start = assetId,
            duration = duration,
            content = content,
            style = blendProps,
            name = material.displayName
        )

        // Place the layer in the composition
        return if (holder.layerRepository.placeLayerOnTrack(composition.guid, layer, laneIndex = null, trackIndex = null)) {
            layer
        } else {
            null
        }
    }

    companion object {
        private const val DEFAULT_FPS = 100
    }
}
