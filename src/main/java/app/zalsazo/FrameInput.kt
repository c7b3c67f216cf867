package app.zalsazo

import app.timeline2.Layer2
import com.renbenix.cyvevia.model.domain.MediaContent

/**
 * What the frame-mapping processors read: the layer and its media, the offset and time in seconds,
 * the frame rate they count frames at ([frameIndex]), and the last mapped time of each layer
 * (by guid), which the key-frame remap uses to spot backward jumps.
 */
class FrameInput(
    val layer: Layer2,
    val content: MediaContent,
    val offset: Float,
    val time: Float,
    val frameIndex: Int,
    val lastValues: MutableMap<String, Float>?,
)
