/*
 * Unchecked exception carrying an optional message, named for EGL failures.
 */
package ai.cyvevia.video.avcodec

class EGLException(msg: String?) : RuntimeException(msg)
