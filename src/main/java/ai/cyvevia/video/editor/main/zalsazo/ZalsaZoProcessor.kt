package ai.cyvevia.video.editor.main.zalsazo

import app.zalsazo.FrameDecoderManager
import app.zalsazo.ZalsaZoInfo

interface ZalsaZoProcessor {
    /**
     * Turns the decoder chain's state into one ZalsaZoInfo result.
     */
    fun process(frameInput: FrameDecoderManager): ZalsaZoInfo
}
