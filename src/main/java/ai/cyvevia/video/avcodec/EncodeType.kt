/*
 * Enumerates the two output encodings: H264 video and GIF.
 */
package ai.cyvevia.video.avcodec

enum class EncodeType {
    H264,
    GIF
}
