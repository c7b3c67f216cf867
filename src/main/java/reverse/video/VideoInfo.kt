/*
 * Describes one video file by its path, pixel size, frame count and frame rate, as both the
 * reverse job and the transformer read them.
 */
package reverse.video

data class VideoInfo(
    val path: String,
    val width: Int,
    val height: Int,
    val frameCount: Int,
    val frameRate: Float
) {
    /**
     * Produces the same text as a data class's generated toString, with the fields in declaration
     * order.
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
