package app.editor.timeline

import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.Effect
import app.timeline2.Transform

/**
 * What a preset sets on the main layer it is applied to: the transform, the blend properties,
 * the shot blur and the effects, as the preset converter reads them from the preset.
 */
class MainLayerConfig(
    val transformProperties: Transform,
    val blendProperties: BlendProperties,
    val blurProperties: BlurProperties?,
    val effects: List<Effect>?,
) {
    val transform: Transform get() = transformProperties

    val blend: BlendProperties get() = blendProperties

    val blur: BlurProperties? get() = blurProperties
}
