/*
 * Writes fresh values, EffectMode(0F, 3) for opacity and BlendModeProperty(0) for the blending
 * mode, into the page layer's blend in the export project's current composition. It then refreshes
 * the entity in the editing composition without re-texturing and sets the layer's keyframe range.
 * Nothing happens when the page state or the editing composition is null.
 */
package ai.cyvevia.video.editor

import app.blend.BlendModeProperty
import app.blend.EffectMode

class CurrentPageUpdater(private val viewModel: EditorViewModel) {

  suspend operator fun invoke(){
    val layer2 = viewModel.pageState.value ?: return
    val composition = viewModel.projectEditingRepository.getCurrentComposition()?:return
    val repo = viewModel.exportRepository.projectHolder.get().projectRepository
    // Reset the layer's blend in the repository's own current composition
    repo.getCurrentComposition()?.let { current ->
      current.findLayer(layer2.guid)?.let {
        val newBlend2 = it.blend?.copy(opacity = EffectMode(0F, 3),
          blendingMode = BlendModeProperty(0)) ?: return@let
        repo.updateLayerContent(current.guid, layer2.guid, newBlend2)
      }
    }
    viewModel.updateEntityParameter(composition.guid,layer2.guid,refreshTexture = false)
    (viewModel.pageState.value ?: return).blend?.run {
      viewModel.setKeyFrameRange(layer2.guid, layer2.blend,
            this, refreshTexture = false)
    }
  }
  
}
