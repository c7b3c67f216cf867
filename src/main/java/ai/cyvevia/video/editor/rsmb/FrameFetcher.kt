package ai.cyvevia.video.editor.rsmb

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a preview of the frame at the current playback position. If repairFrame returns null, the
 * preview image is left unchanged.
 */
internal suspend fun ReelSmartMotionBlurFragment.fetchFrame() {
    val position =
        this.getViewModel().getPositionFlow().value
    val renderMask = this.getVideoInfo().renderMask
    val width = this.getVideoInfo().width
    val height = this.getVideoInfo().height
    val frameBuffer = this.getRsmbViewModel().repairFrame(
        position,
        renderMask,
        width,
        height,
        getViewModel()::fetchSingleFrameWithoutScreen
    )

    frameBuffer?.let { buffer->
        withContext(Dispatchers.Main) {
            getPlayerBinding().previewImage.setImageBitmap(buffer)
        }
    }
}
