/*
 * Fills the whole surface with the shared checkerboard and then makes the background surface view
 * opaque, but only while the fragment still has a view and a view lifecycle.
 */
package ai.cyvevia.video.editor.cutout

import android.view.SurfaceHolder

class SurfaceDrawRunnable(
    private val fragment: CutoutFragment,
    private val callback: SurfaceCallbackHandler,
    private val width: Int,
    private val height: Int,
    private val holder: SurfaceHolder
) : Runnable {
    override fun run() {
        if (fragment.view != null && fragment.viewLifecycleOwnerLiveData.value != null) {
            callback.drawable.setBounds(0, 0, width, height)
            val canvas = holder.lockCanvas()
            callback.drawable.draw(canvas)
            holder.unlockCanvasAndPost(canvas)
            fragment.playerBinding.bgSv.alpha = 1f
        }
    }
}
