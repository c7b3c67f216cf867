package app.editor.model

/**
 * Audio settings carried by a layer; points is an untyped list.
 */
data class AudioInfo(val points: List<*>, val volume: Int, val fadeInTime: Float, val fadeOutTime: Float)
