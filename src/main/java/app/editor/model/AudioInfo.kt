/*
 * Immutable audio settings with defaults: volume 100, no fades and no points.
 */
package app.editor.model

data class AudioInfo(
    val points: List<*> = emptyList<Any>(),
    val volume: Int = 100,
    val fadeInTime: Float = 0f,
    val fadeOutTime: Float = 0f
)
