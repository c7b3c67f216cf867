package reverse.video

data class VideoInfo2(
    val path: String,
    val width: Int,
    val height: Int,
    val frameCount: Int,
    val frameRate: Float
) {
    /**
     * Printed as "VideoInfo(...)", not under the class name VideoInfo2.
     */
    override fun toString(): String = buildString {
        append("VideoInfo(path=")
        append(path)
        append(", width=")
        append(width)
        append(", height=")
        append(height)
        append(", frameCount=")
        append(frameCount)
        append(", frameRate=")
        append(frameRate)
        append(")")
    }
}
