/*
 * Builds a tilde-joined tag string for a layer for the project-layer collection helper. PRESET
 * returns stored tags straight from view-model state. Every other property type goes through
 * finishTags, which puts the layer's own source tag first and returns null when nothing was
 * collected.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.collect.CyveviaCollectHelper.RecordProjectLayersCollectionAssistance
import ai.cyvevia.video.collect.CyveviaCollectHelper.LayerPropertyType
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.MediaContent
import app.timeline2.Layer2
import us.renbenix.cyvevia.repository.BuiltinResourceRepository

class LayerTagCollector(
  private val viewModel: EditorViewModel
) : RecordProjectLayersCollectionAssistance {

  override suspend fun recordLayers(
    layer: Layer2,
    propertyType: LayerPropertyType
  ): String? {
    val tags = mutableListOf<String>()
    when (propertyType) {
      LayerPropertyType.PRESET -> {
        // An unknown guid gives an empty list, so PRESET returns an empty string, never null.
        val layerTags =
          viewModel.layerTagState.value.tagsByLayer.value[layer.guid]
            ?: emptyList()
        return layerTags.joinToString("~")
      }
      LayerPropertyType.MATERIAL_ID -> {
        // Effects with no repository entry or no name are skipped, and a null effects list adds
        // nothing.
        layer.effects?.forEach { effect ->
          viewModel.effectRepository.getEffect(effect.effectKey)
            ?.name
            ?.let { tags.add(it) }
        }
      }
    }
    return finishTags(layer, tags)
  }

  // Joins the layer's own source tag (if any) with the collected effect tags.
  private fun finishTags(layer: Layer2, tags: MutableList<String>): String? {
    // Video and photo layers found in builtin resources get the fixed logo tag; the media-name
    // types use their name if it is not empty; all other types get no tag.
    val tag = when (layer.type) {
      LayerType.VIDEO,
      LayerType.PHOTO ->
        if ((viewModel.compositionUseCaseProvider.builtinResourceRepositoryLazy.get() as BuiltinResourceRepository).observeResource((layer.content as? MediaContent)?.path ?: "") != null) "cyvevia_logo" else null
      LayerType.DYNAMIC_VIDEO,
      LayerType.DYNAMIC_IMAGE,
      LayerType.AUDIO ->
        (layer.content as? MediaContent)?.getName()?.takeIf { it.isNotEmpty() }
      else -> null
    }.orEmpty()
    val allTags = mutableListOf<String>().apply {
      // For example, source tag "a" with effects ["b","c"] gives "a~b~c".
      addAll(listOf(tag).filter { it.isNotEmpty() })
      if (tags.isNotEmpty()) {
        addAll(tags)
      }
    }
    if (allTags.isEmpty()) return null
    return allTags.joinToString("~")
  }
}

/** The preset tags of the layers, by layer guid. */
class LayerTags(val tagsByLayer: kotlinx.coroutines.flow.MutableStateFlow<Map<String, List<String>>> = kotlinx.coroutines.flow.MutableStateFlow(emptyMap()))
