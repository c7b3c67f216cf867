/*
 * Paints a checkerboard into the surface 50 ms after each size change, tagging every posted draw
 * with token so that destroying the surface cancels any draw still pending.
 */
package ai.cyvevia.video.editor.cutout

import android.os.Handler
import android.os.Looper
import android.view.SurfaceHolder
import h0.CheckerboardDrawable

class SurfaceCallbackHandler(private val fragment: CutoutFragment) : SurfaceHolder.Callback {
    val handler = Handler(Looper.getMainLooper())
    val token = 1

    val drawable = CheckerboardDrawable()

    override fun surfaceCreated(holder: SurfaceHolder) {}
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        handler.postDelayed(SurfaceDrawRunnable(fragment, this, width, height, holder), token, 50L)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        handler.removeCallbacksAndMessages(token)
    }

}
