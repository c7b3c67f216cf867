/*
 * Wraps an exception as its cause and appends digestInfo to that cause's message.
 */
package ai.cyvevia.video.editor.material.manager

class AudioPlayException(private val e: Exception, private val digestInfo: String) : Exception(e) {

    override val message: String
        get() = e.message + digestInfo
}
