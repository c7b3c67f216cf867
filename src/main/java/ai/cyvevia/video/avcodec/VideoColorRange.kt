package ai.cyvevia.video.avcodec

/**
 * value is an explicit code, MPEG 1 and JPEG 2, not the ordinal.
 */
enum class VideoColorRange(public val value: Int) {
    /**
     * 有限范围（limited range，8 位亮度 16-235）
     */
    MPEG(1),

    /**
     * 全范围（full range，8 位 0-255）
     *
     */
    JPEG(2)
}
