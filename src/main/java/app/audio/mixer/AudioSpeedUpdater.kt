/*
 * After a one-second delay, calls applyToContent with startOffset on each layer in order, using
 * stateHolder.audioMixUseCase.get(), and only then sets the speed changer state to READY.
 */
package app.audio.mixer

import ai.cyvevia.video.editor.audio.AudioSpeedChangerState
import app.timeline2.Layer2
import audiospeed.RangeSorter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class AudioSpeedUpdater(private val sources: ArrayList<Layer2>, private val stateHolder: RangeSorter, private val startOffset: Int) {
    suspend fun run() {
        delay(1000)
        sources.forEach { layer ->
            stateHolder.audioMixUseCase.get().applyToContent(layer, startOffset)
        }
        stateHolder.speedChangerState.update { AudioSpeedChangerState.READY }
    }
}
