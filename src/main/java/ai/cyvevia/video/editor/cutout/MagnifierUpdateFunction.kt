/*
 * Drives the cutout magnifier from touch events: a show call reveals its frame and, if no source
 * bitmap is cached, builds one from the current video frame or preview image, scaled to the
 * content's on-canvas size; a dismiss call hides it; any other call pans and zooms it. Because the
 * source matches the displayed content size, a touch position minus the letterbox margin is
 * directly a bitmap pixel coordinate.
 */
package ai.cyvevia.video.editor.cutout

import android.graphics.Bitmap
import android.util.Size
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import app.util3.CommonUtils

class MagnifierUpdateFunction(private val fragment: CutoutFragment) : (Boolean, Boolean, Float, Float, Float, Float, Float) -> Unit {
    override fun invoke(
        tapToShow: Boolean,
        tapToDismiss: Boolean,
        down: Float,
        down2: Float,
        drag: Float,
        drag2: Float,
        zoom: Float
    ) {
        with(fragment.binding) {
            when {
                tapToShow -> {
                    flMagnifier.visibility = View.VISIBLE
                    // Built once and reused on later shows while it stays non-null; if no frame or
                    // preview is available the method returns, leaving the frame visible with
                    // nothing new to draw.
                    if (magnifierView.targetBitmap == null) {
                        val bitmap: Bitmap
                        if (fragment.viewModel.params.isVideo) {
                            val frame = fragment.viewModel.getRecordingTime(fragment.viewModel.getCurrentFrame()) ?: return
                            // The frame buffer must hold at least width × height × 4 bytes for
                            // this ARGB_8888 copy.
                            bitmap = Bitmap.createBitmap(fragment.viewModel.params.width, fragment.viewModel.params.height, Bitmap.Config.ARGB_8888)
                            bitmap.copyPixelsFromBuffer(frame)
                        } else {
                            bitmap = fragment.viewModel.getPreviewBitmap() ?: return
                        }
                        val size = fragment.viewModel.fitSizeToVideo(
                            fragment.playerBinding.canvasLayout.width,
                            fragment.playerBinding.canvasLayout.height
                        )
                        magnifierView.targetBitmap?.recycle()
                        magnifierView.targetBitmap =
                            CommonUtils.scaleBitmap(bitmap, size.width.toFloat() / bitmap.width, size.height.toFloat() / bitmap.height)
                    }
                }
                tapToDismiss -> {
                    flMagnifier.visibility = View.INVISIBLE
                }
                else -> {
                    // Here down and down2 act as touch x and y, and the translationX checks make
                    // each side switch happen only once.
                    val magnifierSize = 128.dp
                    // 触摸点被放大镜遮挡时，左右移动放大镜
                    if ((down < magnifierSize && down2 < magnifierSize) && flMagnifier.translationX == 0f) {
                        // 在左上角
                        flMagnifier.translationX = (root.width - 136.dp).toFloat()
                    } else if ((down > root.width - magnifierSize && down2 < magnifierSize) && flMagnifier.translationX != 0f) {
                        // 在右上角
                        flMagnifier.translationX = 0f
                    }

                    val videoSize = Size(fragment.playerBinding.canvasLayout.width, fragment.playerBinding.canvasLayout.height)
                    val surfaceSize = fragment.viewModel.fitSizeToVideo(videoSize.width, videoSize.height)
                    // E.g. a 1080×1920 canvas showing 1080×608 content gives dy = drag2 − 656.
                    val dx = drag - (videoSize.width - surfaceSize.width) / 2f
                    val dy = drag2 - (videoSize.height - surfaceSize.height) / 2f
                    magnifierView.targetBitmap?.let { bitmap ->
                        magnifierView.offsetX = when {
                            dx <= magnifierView.width / 2f / zoom -> 0f
                            dx >= bitmap.width - magnifierView.width / 2f / zoom -> bitmap.width - magnifierView.width / zoom
                            else -> dx - magnifierView.width / 2f / zoom
                        }
                        magnifierView.offsetY = when {
                            dy <= magnifierView.height / 2f / zoom -> 0f
                            dy >= bitmap.height - magnifierView.height / 2f / zoom -> bitmap.height - magnifierView.height / zoom
                            else -> dy - magnifierView.height / 2f / zoom
                        }
                        magnifierView.scale = zoom
                        magnifierView.invalidate()
                    }
                }
            }
        }
    }
}
