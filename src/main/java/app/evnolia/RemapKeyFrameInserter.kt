/*
 * Seeds a video layer's empty remap track with boundary keyframes, all marked false. These are the
 * layer's start and end frames, plus the media's own start and end when they lie outside the
 * layer. The set goes to the use case along with the playhead frame and effect count.
 */
package app.evnolia

import app.timeline2.Layer2
import app.timeline2.VideoContent

class RemapKeyFrameInserter(private val addEvnoLiaKeyFrame: AddRemapKeyFramesUseCase) {

    suspend fun addRemapKeyFrames(
        targetLayer: Layer2,
        capturedPlayheadFrame: Int,
        effectKeyFrames: Int
    ): Boolean {
        val videoContent = targetLayer.content as? VideoContent
            ?: throw IllegalArgumentException("layer must be video layer")
        // An existing non-empty remap track is left untouched and false is returned.
        if (videoContent.speedControl.remap?.keyFrames?.isNotEmpty() == true) {
            return false
        }

        // Keyed by frame, so coinciding boundaries collapse into one entry.
        val keyFrames = mutableMapOf<Int, Boolean>()
        val layerStartFrame = targetLayer.startFrame
        val layerEndFrame = layerStartFrame + targetLayer.frameCount
        keyFrames[layerStartFrame] = false
        keyFrames[layerEndFrame] = false
        if (videoContent.offset > 0) {
            keyFrames[layerStartFrame - videoContent.offset] = false
        }
        // Example: start 100, frameCount 50, offset 20 and media length 120 give keys 100, 150, 80
        // and 200 (100 − 20 + 120).
        val mediaEndFrame =
            layerStartFrame - videoContent.offset + videoContent.frameCount
        if (mediaEndFrame > layerEndFrame) {
            keyFrames[mediaEndFrame] = false
        }
        return addEvnoLiaKeyFrame.addRemapKeyFrames(
            targetLayer,
            keyFrames,
            capturedPlayheadFrame,
            effectKeyFrames,
            isEnd = false
        )
    }
}
