/*
 * Turns a pending blend choice for the selected layer into an UpdateBlendModeRecord and writes it
 * into the blend state. It needs the current composition, a selected layer and a non-null second
 * slot in the blend state; if any is missing, nothing changes. The new state sets first to true
 * and sets third to the result of v, which is given a blend-state reload and the exception
 * handler.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateBlendModeRecord
import kotlin.reflect.v
import kotlinx.coroutines.flow.update

internal class LoadingStateUpdateCoroutine(
    private val viewModel: EditorViewModel,
    private val forceRefresh: Boolean,
) {
    suspend fun run() {
        val vm = viewModel
        val blendState = vm.blendState
        val composition = vm.projectEditingRepository.currentComposition
        if (composition != null) {
            val layer = vm.selectedLayerState.layerFlow.value
            if (layer != null) {
                val current = blendState.value
                val targetBlend = current.second
                if (targetBlend != null) {
                    blendState.update {
                        // originBlend is the layer's blend as read now, so the record holds both
                        // the old and the new blend.
                        val record = UpdateBlendModeRecord(
                            compositionId = composition.compositionId,
                            layerId = layer.guid,
                            targetBlend = targetBlend,
                            originBlend = layer.blend,
                            forceRefresh = forceRefresh
                        )
                        current.copy(
                            first = true,
                            third = record.v({ vm.loadBlendState() }, { vm.handleException(it) })
                        )
                    }
                }
            }
        }
    }
}
