/*
 * Super-resolves one video frame and passes it to the Unity native bridge. It reads the frame
 * buffer for frameIndex and wraps it as a width×height RGBA AIImage. It then runs the view model's
 * superResolve and converts the output on the IO dispatcher. When the buffer or the converted data
 * is missing, onEmpty runs first and the bridge then receives null.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import ai.cyvevia.video.unitynativebridge.UnityNativeBridge
import android.util.Size
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

class SuperResolutionFrameCoroutine(
    private val bufferProvider: (Int) -> ByteBuffer?,
    private val frameIndex: Int,
    private val onEmpty: SuperVideoResolutionProvider,
    private val viewModel: SuperResolutionVideoViewModel,
    private val width: Int,
    private val height: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val provider = bufferProvider
        // array() returns the whole backing array, so the buffer must be heap-backed and hold
        // exactly one RGBA frame. A null buffer takes the empty path at the end.
        val frameBuffer = provider.invoke(frameIndex)?.array()
        if (frameBuffer != null) {
            // Only ResolutionX4 makes this true; ResolutionX2 and every other type give false.
            val isX4 = viewModel.typeFlow.value == SuperResolutionType.ResolutionX4
            val rgbaFormat = DALTETRADefine.AIColorFormat.COL_RGBA
            val aiImage = AIImage(
                AIData(
                    frameBuffer,
                    width,
                    height,
                    rgbaFormat
                )
            )
            // A null result ends the call without calling onEmpty or the bridge, unlike the two
            // empty paths.
            val resultPair = SuperResolutionVideoViewModel.superResolve(viewModel, aiImage, Size(width, height), isX4) ?: return
            val frameSource = viewModel.frameSource
            val result = resultPair.first
            // The flag returned by superResolve, not isX4, decides how toAIData converts the
            // result.
            val isX4Result = resultPair.second
            val convertedData = withContext(Dispatchers.IO) {
                frameSource.toAIData(
                    result,
                    isX4Result,
                    rgbaFormat
                )
            }
            if (convertedData != null) {
                UnityNativeBridge.onBufferAvailable(convertedData.bytes)
            } else {
                onEmpty.invoke()
                UnityNativeBridge.onBufferAvailable(null)
            }
        } else {
            onEmpty.invoke()
            UnityNativeBridge.onBufferAvailable(null)
        }
    }
}
