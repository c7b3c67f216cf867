/*
 * Frees the magnifier view's target bitmap and clears the reference. A bitmap that is already
 * recycled is not recycled again, and a null bitmap is left as is.
 */
package ai.cyvevia.video.editor.cutout

class MagnifierBitmapRecycleLambda(private val fragment: CutoutFragment) {
    suspend operator fun invoke(frame: Int) {
        with(fragment) {
            binding.magnifierView.run {
                if (targetBitmap == null || targetBitmap?.isRecycled == false) {
                    targetBitmap?.recycle()
                }
                targetBitmap = null
            }
        }
    }
}
