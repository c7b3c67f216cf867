package app.timeline2

/**
 * A layer that carries extra data and extra settings beside the fields of Layer2. Its type is the
 * one its content names, so Layer2.copy, which passes no type, keeps it.
 */
class ExtendedLayer(
    guid: String,
    name: String?,
    startFrame: Int,
    frameCount: Int,
    enabled: Boolean,
    effects: List<Effect>?,
    transform: Transform,
    content: ExtendedLayerContent,
    blend: BlendProperties,
    blur: BlurProperties,
    val extraData: String?,
    bind: String?,
    val extraSettings: String?,
    enable3D: Boolean,
) : Layer2(
    guid,
    content.layerType,
    name,
    startFrame,
    frameCount,
    enabled,
    content,
    effects,
    transform,
    blend,
    blur,
    bind,
    enable3D,
)
