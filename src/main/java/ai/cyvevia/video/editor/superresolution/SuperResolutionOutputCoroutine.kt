/*
 * Runs the export path for one frame and reports progress through the view model's processState
 * flow. It marks the state as started, reads and super-resolves the frame, then turns the result
 * into a bitmap on the IO dispatcher. Each outcome is written with a read-then-compareAndSet loop,
 * which retries until no other writer changed the value in between. Every return leaves either
 * OutputStatusSaved, when a step yields nothing, or SuccessStatus holding the bitmap.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.editor.OutputStatus
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.OutputStatusSaved
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.superresolution.model.SuperResolutionType
import android.util.Size
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.daltetra.DALTETRADefine
import us.renbenix.daltetra.components.data.AIData
import us.renbenix.daltetra.components.data.AIImage

class SuperResolutionOutputCoroutine(
    private val viewModel: SuperResolutionVideoViewModel,
    private val bufferProvider: (Int) -> ByteBuffer?,
    private val frameIndex: Int,
    private val width: Int,
    private val height: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Typed Any because it only serves as the expected value for compareAndSet, which
        // MutableStateFlow compares by equality.
        var currentValue: Any
        val stateFlow = viewModel.processState
        var completionResult: OutputStatus
        // The outer loop repeats only when another writer changed processState between the read
        // and compareAndSet; it then rereads and tries again.
        do {
            currentValue = stateFlow.value
            // OutputStatusStarted is published before the frame is read, so observers see it for the
            // whole duration of the work.
            completionResult = OutputStatusStarted.instance
            if (stateFlow.compareAndSet(currentValue, completionResult)) {
                // Continue execution when state update succeeds
                val provider = bufferProvider
                val frameBuffer = provider.invoke(frameIndex)?.array()
                // A missing frame is reported as OutputStatusSaved rather than as an error, and no
                // super-resolution is attempted.
                if (frameBuffer == null) {
                    do {
                        val prevStatus = stateFlow.value
                        val savedStatus = OutputStatusSaved
                        if (stateFlow.compareAndSet(prevStatus, savedStatus)) {
                            // Update status and exit
                            return
                        }
                    } while (true)
                }
                // True only for ResolutionX4; ResolutionX2 and any other type give false.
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
                val resultPair = SuperResolutionVideoViewModel.superResolve(viewModel, aiImage, Size(width, height), isX4)
                // A failed super-resolution ends the same way as a missing frame, with status
                // OutputStatusSaved.
                if (resultPair == null) {
                    do {
                        val prevStatus = stateFlow.value
                        val savedStatus = OutputStatusSaved
                        if (stateFlow.compareAndSet(prevStatus, savedStatus)) {
                            // Update status and exit
                            return
                        }
                    } while (true)
                }
                val result = resultPair.first
                val isX4Result = resultPair.second
                val imageRepository = viewModel.imageRepository
                val bitmap = withContext(Dispatchers.IO) {
                    // The flag returned by superResolve, not isX4, is passed on here, along with
                    // true as the third argument.
                    imageRepository.toBitmap(
                        result,
                        isX4Result,
                        true
                    )
                }
                if (bitmap == null) {
                    do {
                        val prevStatus = stateFlow.value
                        val savedStatus = OutputStatusSaved
                        if (stateFlow.compareAndSet(prevStatus, savedStatus)) {
                            // Update status and exit
                            return
                        }
                    } while (true)
                } else {
                    // SuccessStatus carries the bitmap, so observers of processState receive the
                    // rendered frame itself.
                    do {
                        val prevStatus = stateFlow.value
                        val successStatus = SuccessStatus(bitmap)
                        if (stateFlow.compareAndSet(prevStatus, successStatus)) {
                            // Set success status and exit
                            return
                        }
                    } while (true)
                }
            }
        } while (true)
    }
}
