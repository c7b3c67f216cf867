/*
 * Asks the motion view model to build the frame at the current position and shows it in the
 * preview image on the main thread; nothing is shown when no frame comes back.
 */
package ai.cyvevia.video.editor.rsmb

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ReelSmartMotionBlurFragment.fetchFrame() {
    val position =
        this.viewModel.currentFrameFlow.value
    // The total frame count is passed as the second argument of repairFrame.
    val renderMask = this.videoInfo.totalFrameCount
    val width = this.videoInfo.videoWidth
    val height = this.videoInfo.videoHeight
    val frameBuffer = this.motionViewModel.repairFrame(
        position,
        renderMask,
        width,
        height,
        viewModel::getRecordingTime
    )

    frameBuffer?.let { buffer->
        withContext(Dispatchers.Main) {
            playerBinding.previewImage.setImageBitmap(buffer)
        }
    }
}
