package app.editor.timeline

import app.timeline2.BlendProperties
import app.timeline2.Effect

/**
 * One layer of a preset track: its start relative to the preset's main layer, its length in
 * frames, its blend properties and its effects. The preset converter builds it; the appliers
 * read the start as the track order and the length as the frame count.
 */
class LayerEffect(
    val startOffset: Int,
    val duration: Int,
    val properties: BlendProperties? = null,
    val effects: List<Effect>? = null,
) {
    val frameCount: Int get() = duration

    val blend: BlendProperties? get() = properties

    val order: Int get() = startOffset
}

/** The preset layer under the name that the track groups take it by. */
typealias PresetLayerInfo = LayerEffect
