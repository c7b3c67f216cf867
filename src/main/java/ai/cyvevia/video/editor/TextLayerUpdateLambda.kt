/*
 * Suspend action that applies a text animation to the selected layer, only when it is a text layer
 * in the current composition, then calls updateEntityParameter and updateLayerEffect for it.
 */
package ai.cyvevia.video.editor

import com.renbenix.cyvevia.model.domain.LayerType

internal class TextLayerUpdateLambda(
    private val model: EditorViewModel,
    private val text: String
) : suspend () -> Unit {
     override suspend operator fun invoke() {
        val layer = model.selectedLayerState.flow.value ?: return
        val composition = model.projectEditingRepository.getCurrentComposition() ?: return
        if (layer.type != LayerType.TEXT) {
            return
        }

        val layerId = layer.guid
        val success = model.getTextUseCase().textRepository.applyTextAnimation(
                composition.guid, layerId, text
        )
        if (success.not()) {

            return
        }
        model.updateEntityParameter(composition.guid, layerId, false)
        // The composition is read again so updateLayerEffect receives both the earlier layer
        // object and the layer as found after the change.
        val newComposition = model.projectEditingRepository.getCurrentComposition() ?: return
        model.updateLayerEffect(
            composition.guid, layer, newComposition.findLayer(layerId) ?: return
        )
    }
}
