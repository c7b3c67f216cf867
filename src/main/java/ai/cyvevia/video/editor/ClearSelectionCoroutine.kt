/*
 * When a layer is selected, sets clearFlow to false with that layer's blend and a null third
 * value; with no selection nothing changes.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

class ClearSelectionCoroutine(private val viewModel: EditorViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val baseTrack2 = viewModel.selectedLayer.value
        baseTrack2?.let {
            viewModel.clearFlow.update {
                Triple(false, baseTrack2.blend, null)
            }
        }
    }
}
