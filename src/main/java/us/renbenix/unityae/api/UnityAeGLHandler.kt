/*
 * Receives GL event ids from UnityInterface and relays them. The shared-context event stores the
 * current EGL context and the extension string in StateFlows, then notifies the registered
 * callback. Final-texture events only notify the callback.
 */
package us.renbenix.unityae.api

import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.GLES20
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import us.renbenix.nativeinterface.UnityInterface

class UnityAeGLHandler : UnityInterface() {
    companion object {
        // GL event：init shared context
        private const val INIT_SHARED_CONTEXT = 10012
        // GL event：final texture called
        private const val REPORT_FINAL_TEXTURE = 10011
    }

    private var mCallback: UnityAeGLCallback? = null

    private val _unityGlContext = MutableStateFlow<EGLContext?>(null)
    val unityGlContext = _unityGlContext.asStateFlow()
    private val _glExtensionStr = MutableStateFlow("")
    val glExtensionStr = _glExtensionStr.asStateFlow()

    private fun initSharedGlContext(eglContext: EGLContext) {
        _unityGlContext.update { eglContext }
        _glExtensionStr.update {
            // glGetString needs a context current on this thread, which the successful
            // eglGetCurrentContext call above confirms.
            GLES20.glGetString(GLES20.GL_EXTENSIONS)
        }
    }

    override fun handleGlEvent(eventId: Int) {
        when (eventId) {
            INIT_SHARED_CONTEXT -> {
                // The !! throws if no context is current on the calling thread.
                val eglContext = EGL14.eglGetCurrentContext()!!
                initSharedGlContext(eglContext)
                mCallback?.glInitSharedContext(eglContext = eglContext)
            }

            in (REPORT_FINAL_TEXTURE..Int.MAX_VALUE) -> {
                mCallback?.glReportFinalTexture()
            }
        }
    }

    fun setAeGLCallback(render: UnityAeGLCallback?) {
        this.mCallback = render
    }

    /** Clears the callback while it is still [render]. */
    fun clearAeGLCallback(render: UnityAeGLCallback) {
        // The identity check stops a caller from clearing a newer callback that another owner
        // registered.
        if (mCallback === render) mCallback = null
    }
}
