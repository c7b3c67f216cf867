package us.renbenix.unityae.api

import android.opengl.EGLContext

/**
 * Both methods default to no-ops, so implementers override only what they need.
 */
interface UnityAeGLCallback {
    /** Unity init Gl finish：using shared unity gl context*/
    fun glInitSharedContext(eglContext: EGLContext) {}
    /** Unity render texture finish：using final texture */
    fun glReportFinalTexture() {}
}
