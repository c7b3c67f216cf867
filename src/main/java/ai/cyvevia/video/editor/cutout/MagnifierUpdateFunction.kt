package ai.cyvevia.video.editor.cutout

import android.graphics.Bitmap
import android.util.Size
import android.view.View
import com.renbenix.cyvevia.util.extensions.ContextUtils.dp
import app.util3.CommonUtils
import kotlin.jvm.functions.Function7

/**
 * Receives the two tap flags first, then touch coordinates and zoom. The first true flag wins, and
 * any other call moves the magnifier.
 */
class MagnifierUpdateFunction(private val fragment: CutoutFragment) : Function7<Boolean, Boolean, Float, Float, Float, Float, Float, Unit> {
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
                    magnifier.visibility = View.VISIBLE
                    // The magnifier bitmap is built only once and reused on later shows. If no
                    // frame or preview can be read, it stays unset.
                    if (magnifierTarget.targetBitmap == null) {
                        val bitmap: Bitmap
                        if (fragment.viewModel.params.isVideo) {
                            val frame = fragment.viewModel.readFrame(fragment.viewModel.currentFrame) ?: return
                            bitmap = Bitmap.createBitmap(fragment.viewModel.params.width, fragment.viewModel.params.height, Bitmap.Config.ARGB_8888)
                            bitmap.copyPixelsFromBuffer(frame)
                        } else {
                            bitmap = fragment.viewModel.getPreviewBitmap() ?: return
                        }
                        // Scaled to the fitted surface size, so bitmap pixels match the on-screen
                        // surface coordinates used for dx and dy below.
                        val size = fragment.viewModel.fitSizeToVideo(
                            fragment.playerBinding.videoContainer.width,
                            fragment.playerBinding.videoContainer.height
                        )
                        magnifierTarget.targetBitmap?.recycle()
                        magnifierTarget.targetBitmap =
                            CommonUtils.scaleBitmap(bitmap, size.width.toFloat() / bitmap.width, size.height.toFloat() / bitmap.height)
                    }
                }
                tapToDismiss -> {
                    magnifier.visibility = View.INVISIBLE
                }
                else -> {
                    val magnifierSize = 128.dp
                    // 触摸点被放大镜遮挡时，左右移动放大镜
                    if ((down < magnifierSize && down2 < magnifierSize) && magnifier.translationX == 0f) {
                        // 在左上角
                        magnifier.translationX = rootLayout.width - 136.dp
                    } else if ((down > rootLayout.width - magnifierSize && down2 < magnifierSize) && magnifier.translationX != 0f) {
                        // 在右上角
                        magnifier.translationX = 0f
                    }

                    val videoSize = Size(fragment.playerBinding.videoContainer.width, fragment.playerBinding.videoContainer.height)
                    val surfaceSize = fragment.viewModel.fitSizeToVideo(videoSize.width, videoSize.height)
                    // Drag is relative to the container. Subtracting the centred margin gives
                    // bitmap coordinates, e.g. a 1080 container with a 900 surface leaves 90, so
                    // drag 500 gives dx 410.
                    val dx = drag - (videoSize.width - surfaceSize.width) / 2f
                    val dy = drag2 - (videoSize.height - surfaceSize.height) / 2f
                    magnifierTarget.targetBitmap?.let { bitmap ->
                        magnifierTarget.offsetX = when {
                            // Clamps the window of width/zoom source pixels inside the bitmap.
                            // With width 300 and zoom 2 the window is 150, so any dx up to 75 pins
                            // the offset to 0.
                            dx <= magnifierTarget.width / 2f / zoom -> 0f
                            dx >= bitmap.width - magnifierTarget.width / 2f / zoom -> bitmap.width - magnifierTarget.width / zoom
                            else -> dx - magnifierTarget.width / 2f / zoom
                        }
                        magnifierTarget.offsetY = when {
                            dy <= magnifierTarget.height / 2f / zoom -> 0f
                            dy >= bitmap.height - magnifierTarget.height / 2f / zoom -> bitmap.height - magnifierTarget.height / zoom
                            else -> dy - magnifierTarget.height / 2f / zoom
                        }
                        magnifierTarget.scale = zoom
                        magnifierTarget.invalidate()
                    }
                }
            }
        }
    }
}
