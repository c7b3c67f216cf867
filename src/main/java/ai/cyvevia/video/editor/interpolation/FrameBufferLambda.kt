/*
 * Chooses the bytes for one frame and sends them, or null, to the Unity native bridge.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import java.nio.ByteBuffer

internal suspend fun FrameBufferLambda(
    startFrame: Int,
    endFrame: Int,
    frameFetcher: (Int) -> ByteBuffer?,
    model: InterpolationViewModel,
    onEmpty : ()->Unit
) {
    // An empty range sends null without fetching any frame.
    if (startFrame == endFrame) {
        UnityNativeBridge.onBufferAvailable(null)
        return
    }
    // A saved output file is used first, and the fetcher only if there is none. This applies to
    // frames after 0 that have three or more frames after them: start 5 and end 8 qualify, but end
    // 7 does not.
    if (startFrame != 0 && startFrame <= endFrame - 3) {
        val path = model.outputPaths[startFrame]
        val byteArray = if (path.isNullOrEmpty()) {
            frameFetcher(startFrame)?.array()
        } else {
            InterpolationViewModel.bytesFromFile(path)
        }
        // Only this branch reports a missing frame through onEmpty.
        if (byteArray == null) {
            onEmpty()
            UnityNativeBridge.onBufferAvailable(null)
            return
        }
        UnityNativeBridge.onBufferAvailable(byteArray)
        return
    }
    // Frame 0 and frames near the end always come from the fetcher.
    UnityNativeBridge.onBufferAvailable(frameFetcher(startFrame)?.array())
}
