/*
 * One-shot layout listener that sizes the matting mask view against the preview once views have
 * real dimensions. Mode 0 fits to the size of previewLayout. Any other mode fits to the size of
 * previewImage and, when a preview bitmap exists, also scales that bitmap to the fitted size and
 * animates the image so it is centred. The listener removes itself on its first callback, so each
 * instance acts only once.
 */
package ai.cyvevia.video.editor.cutout

import android.util.Size
import android.view.View
import app.util3.CommonUtils

class LayoutChangeListener(private val fragment: CutoutFragment, private val mode: Int) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (mode) {
            0 -> {
                // Removing the listener first keeps later layout passes from resizing again.
                v.removeOnLayoutChangeListener(this)
                fragment.mattingMaskView.setMaskAndPreviewSize(
                    Size(fragment.viewModel.params.width, fragment.viewModel.params.height),
                    fragment.viewModel.fitSizeToVideo(
                        fragment.binding.previewLayout.width,
                        fragment.binding.previewLayout.height
                    )
                )
            }

            else -> {
                v.removeOnLayoutChangeListener(this)
                val matrix = fragment.transformMatrix
                // With no preview bitmap, this mode neither sizes the mask view nor draws
                // anything.
                fragment.viewModel.previewBitmap?.let {
                    val rawWidth = fragment.binding.previewImage.width
                    val rawHeight = fragment.binding.previewImage.height
                    val size = fragment.viewModel.fitSizeToVideo(rawWidth, rawHeight)
                    fragment.mattingMaskView.setMaskAndPreviewSize(
                        Size(fragment.viewModel.params.width, fragment.viewModel.params.height),
                        size
                    )
                    // Each axis scales by target over source; e.g. a 1920-wide bitmap fitted to
                    // 960 gets 0.5.
                    val bitmap = CommonUtils.scaleBitmap(
                        it,
                        size.width / it.width.toFloat(),
                        size.height / it.height.toFloat()
                    )
                    // Center the scaled bitmap inside the preview view
                    val translateX = (rawWidth - bitmap.width) / 2f
                    val translateY = (rawHeight - bitmap.height) / 2f
                    fragment.binding.previewImage.setImageBitmap(bitmap)
                    // setTranslate resets the matrix to a pure translation; e.g. a 1080-wide view
                    // with a 720-wide bitmap gives translateX 180.
                    matrix.setTranslate(translateX, translateY)
                    fragment.binding.previewImage.animateTransform(matrix)
                }
            }
        }
    }
}
