/*
 * Maps each picker state to a TrackCompositionInfo made from its layer's frame count and guid and
 * emits it downstream; a null state emits null.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.FlowCollector
import picker.PickerState

internal class ClipPairMapper(private val emitter: FlowCollector<TrackCompositionInfo?>
) : FlowCollector<PickerState?> {

    override suspend fun emit(value: PickerState?) {
        emitter.emit( value?.run {
             TrackCompositionInfo(
                frameCount = layer.frameCount,
                compositionId = layer.guid
            )
        })
    }
}
