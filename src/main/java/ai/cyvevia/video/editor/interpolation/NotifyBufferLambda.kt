/*
 * Sends one frame's pixels to UnityNativeBridge.onBufferAvailable when a buffer is obtained.
 */
package ai.cyvevia.video.editor.interpolation

import ai.cyvevia.video.unitynativebridge.UnityNativeBridge

import kotlinx.coroutines.CoroutineScope

internal class NotifyBufferLambda(
    private val cachedIndices: HashSet<Int>,
    private val index: Int,
    private val playModel: PlayViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Cached indices go through loadFrame, others through readFrame. A null buffer sends
        // nothing.
        val buf = if (cachedIndices.contains(index)) playModel.loadFrame(index)
        else playModel.readFrame(index)
        if (buf != null) {
            UnityNativeBridge.onBufferAvailable(buf.array())
        }
    }
}
