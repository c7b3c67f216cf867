package app.player2

import android.opengl.EGLContext
import us.renbenix.unityae.api.UnityAeGLCallback

/**
 * Unity's GL callback while an export takes Unity's frames as textures: the shared context goes to
 * the bridge's GL thread, and each finished frame lets the encoder session take its next step.
 */
internal class EncoderGlCallback(private val bridge: UnityEffectBridge) : UnityAeGLCallback {
    override fun glInitSharedContext(eglContext: EGLContext) {
        bridge.eglContextHolder.initContext(eglContext)
    }

    override fun glReportFinalTexture() {
        bridge.encoderSession.onFrameReady()
    }
}
