/*
 * A render callback that ignores its EGL context and display. It draws the cutout track's frame
 * with the stored scale and offset and the transform matrix read at call time. Nothing is drawn
 * when the track is null.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.cutout.CutoutViewModel
import android.opengl.EGLContext
import android.opengl.EGLDisplay

class RenderCallbackInvoker(
  private val cutoutViewModel: CutoutViewModel,
  private val epOffset: Int,
  private val epScale: Float,
) : Function2<EGLContext, EGLDisplay, Unit> {

  override fun invoke(context: EGLContext, display: EGLDisplay) {
    cutoutViewModel.track?.drawFrame(
      epScale,
      cutoutViewModel.transformMatrix,
      epOffset
    )
  }
}
