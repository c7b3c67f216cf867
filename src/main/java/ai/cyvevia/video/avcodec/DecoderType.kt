/*
 * Lists the decoder choices: hardware, software, or automatic selection.
 */
package ai.cyvevia.video.avcodec

enum class DecoderType {
    Hardware,
    SoftWare,
    Auto
}
