/*
 * Callbacks reporting packaging progress: segments ready, final video path, or failure.
 */
package ai.cyvevia.video.editor.usecase

interface TemporaryVideoPackagingListener {
    fun onSegmentsReady(segments: List<String>)
    fun onPackagingSuccess(videoPath: String)
    fun onPackagingError(e: Exception?)
}
