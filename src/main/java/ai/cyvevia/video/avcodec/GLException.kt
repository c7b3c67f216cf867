/*
 * Unchecked exception carrying an optional message, named for GL failures.
 */
package ai.cyvevia.video.avcodec

class GLException(msg: String?) : RuntimeException(msg)
