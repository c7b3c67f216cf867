/*
 * Pairs one requested video frame with a neighbouring frame and asks the view model whether motion
 * blur applies. It then hands either the blurred bytes or the unchanged frame to
 * UnityNativeBridge. run reads frames through frameProvider and caches the current frame in
 * viewModel.lastFrameData, so the next index can reuse it as its predecessor. The blur itself runs
 * on Dispatchers.IO. A missing frame triggers onFailure, sends a null buffer and records an
 * exception.
 */
package ai.cyvevia.video.editor.rsmb

import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.AppLogger
import java.nio.ByteBuffer
import us.renbenix.daltetra.DALTETRADefine.AIColorFormat
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

class DoBlurRenderLambda(
    private val frameCount: Int,
    private val frameIndex: Int,
    private val frameProvider: (Int) -> ByteBuffer?,
    private val viewModel: ReelSmartMotionViewModel,
    private val onFailure: () -> Unit,
    private val width: Int,
    private val height: Int
) {
    suspend fun run() {
        // Needs at least two frames and an index inside the range. Otherwise run returns without
        // sending anything, not even a null buffer.
        if (frameCount <= FRAME_INDEX_LIMIT || frameIndex >= frameCount) {
            return
        }
        // The first frame has no predecessor, so it is paired with the frame after it
        val previousFrameBytes = when {
            frameIndex == FRAME_INDEX_START -> frameProvider(frameIndex + RECENT_FRAME_INDEX)?.array()
            // Reuses the cache only when it holds exactly the previous index, e.g. index 5 with
            // cache (4, bytes). A stale or empty cache falls back to frameProvider.
            frameIndex - 1 == viewModel.lastFrameData.first && viewModel.lastFrameData.second.isNotEmpty() -> {
                viewModel.lastFrameData.second
            }
            else -> {
                frameProvider(frameIndex - 1)?.array()
            }
        }
        val currentFrameBytes = frameProvider(frameIndex)?.array()

        // The cache is written before the null check below, so the next call can skip re-reading
        // this frame.
        if (currentFrameBytes?.isNotEmpty() == true) {
            viewModel.lastFrameData = Pair(frameIndex, currentFrameBytes)
        }

        if (previousFrameBytes != null && currentFrameBytes != null) {
            val me = AIImage(AIData(previousFrameBytes, width, height, AIColorFormat.COL_RGBA))
            val ce = AIImage(AIData(currentFrameBytes, width, height, AIColorFormat.COL_RGBA))
            val currentRatio = viewModel.estimateRatio(frameIndex, me, ce)
            if (viewModel.isStrengthInRange(currentRatio)) {
                val repairEngine = viewModel.repairEngine
                // Scales the stored value by 100, e.g. 40 becomes 0.4f.
                val strength = viewModel.minStrengthFlow.value.toFloat() / NORMALIZATION_FACTOR
                val result: AIData? = withContext(Dispatchers.IO) {
                    repairEngine.motionBlur(me, ce, strength, AIColorFormat.COL_RGBA)
                }
                if (result != null) {
                    UnityNativeBridge.onBufferAvailable(result.bytes)
                } else {
                    UnityNativeBridge.onBufferAvailable(currentFrameBytes)
                    AppLogger.crashlytics()
                        .recordException(IllegalStateException("doBlurRender motionBlurUseCase null"))
                }
            } else {
                UnityNativeBridge.onBufferAvailable(currentFrameBytes)
            }
        } else {
            onFailure()
            UnityNativeBridge.onBufferAvailable(null)
            AppLogger.crashlytics()
                .recordException(IllegalStateException("doBlurRender getFrameByteBuffer failed"))
        }
    }

    companion object {
        private const val FRAME_INDEX_LIMIT = 1
        private const val FRAME_INDEX_START = 0
        private const val RECENT_FRAME_INDEX = 1
        private const val NORMALIZATION_FACTOR = 100.0f
    }
}
