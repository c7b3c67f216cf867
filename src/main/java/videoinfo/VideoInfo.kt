package videoinfo

/** What the Unity engine is told about a video source: length (s), frame rate and frame size. */
data class VideoInfo(
    val duration: Double,
    val frameRate: Double,
    val width: Int,
    val height: Int,
)
