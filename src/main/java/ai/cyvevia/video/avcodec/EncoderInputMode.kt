/*
 * Encoder input modes, each paired with a fixed integer code from 0 to 2.
 */
package ai.cyvevia.video.avcodec

enum class EncoderInputMode(public val mode: Int) {
    SURFACE_MODE(0),
    TEXTURE_MODE(1),
    BUFFER_MODE(2)
}
