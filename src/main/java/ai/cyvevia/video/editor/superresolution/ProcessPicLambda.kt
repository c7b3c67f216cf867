/*
 * Runs one super-resolution pass on a picture and reports the outcome through the view model's
 * processState. It builds an AIImage from the path and a Size from the width and height, then
 * passes both to superResolve with the useCache flag. The returned pair is turned into a bitmap on
 * the IO dispatcher. A null from either step publishes OutputStatusFailed. On success the bitmap
 * is stored on the view model before SuccessStatus is published. Every outcome ends with
 * processState set back to OutputStatusLoading.
 */
package ai.cyvevia.video.editor.superresolution

import ai.cyvevia.video.editor.OutputStatusFailed
import ai.cyvevia.video.editor.OutputStatusStarted
import ai.cyvevia.video.editor.OutputStatusLoading
import ai.cyvevia.video.editor.SuccessStatus
import ai.cyvevia.video.editor.superresolution.model.PicInfo
import android.util.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import us.renbenix.daltetra.components.data.AIImage

class ProcessPicLambda(
    val viewModel: SuperResolutionPicViewModel,
    val info: PicInfo,
    val useCache: Boolean,
) {
    suspend fun process() {
        // processState is reset to OutputStatusStarted before any work starts on this run.
        viewModel.processState.update {
            OutputStatusStarted.instance
        }


        val aiImage = AIImage(info.path)
        val imageSize = Size(info.width, info.height)
        val data =
            SuperResolutionPicViewModel.superResolve(viewModel, aiImage, imageSize, useCache)
        // A null result skips the bitmap conversion entirely, so the failed status is the only
        // result this run publishes.
        if (data == null) {
            viewModel.processState.update {
                OutputStatusFailed
            }
            viewModel.processState.update {
                OutputStatusLoading.instance
            }
        } else {
            // toBitmap runs on Dispatchers.IO, and process resumes on the caller's dispatcher with
            // its result.
            val bitmap = withContext(Dispatchers.IO) {
                viewModel.imageRepository.toBitmap(
                    data.first,
                    data.second,
                    false
                )
            }
            if (bitmap == null) {
                viewModel.processState.update {
                    OutputStatusFailed
                }
                viewModel.processState.update {
                    OutputStatusLoading.instance
                }
            } else {
                // The bitmap is stored before SuccessStatus is published, so code reacting to that
                // status already finds it in viewModel.bitmap, which the save flow reads.
                viewModel.bitmap = bitmap
                viewModel.processState.update {
                    SuccessStatus(bitmap)
                }
                viewModel.processState.update {
                    OutputStatusLoading.instance
                }
            }
        }

    }
}
