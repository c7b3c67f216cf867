/*
 * Runs once an EGL context and display exist. It stores a new OutputSurface in the shared
 * reference for the caller and installs an MvpRenderer built from the surface, size, transform and
 * mirroring as the player's track. It then checks for a GL error.
 */
package ai.cyvevia.video.editor

import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.util.Size
import app.gl.VideoCodecFactory
import app.gl2.MvpRenderer
import app.render2.OutputSurface
import kotlin.jvm.internal.Ref

class RendererInitializer(
    private val rendererRef: Ref.ObjectRef<OutputSurface>,
    private val playerViewModel: BasePlayerViewModel,
    private val surface: EGLSurface,
    private val width: Int,
    private val height: Int,
    private val transform: FloatArray?,
    private val mirrored: Boolean
) : (EGLContext, EGLDisplay) -> Unit {


    override fun invoke(context: EGLContext, display: EGLDisplay) {
        rendererRef.element = OutputSurface()
        playerViewModel.track =
            MvpRenderer(surface, Size(width, height), transform, mirrored)
        VideoCodecFactory.checkGlError("create Texture2DSurfaceRenderer")
    }

}
