/*
 * Receives a reverse video generation's progress as a float value.
 */
package ai.cyvevia.video.editor.remap.reversevideo

interface ProgressListener {
    fun onProgressChanged(progress: Float)
}
