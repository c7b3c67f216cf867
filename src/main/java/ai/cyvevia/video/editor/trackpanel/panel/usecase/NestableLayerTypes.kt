package ai.cyvevia.video.editor.trackpanel.panel.usecase

import com.renbenix.cyvevia.model.domain.LayerType

/**
 * Whether a layer of [type] can be bound to another layer or have layers bound to it (the layer
 * navigation bar's binding menu offers the same types).
 */
fun isNestableLayerType(type: LayerType): Boolean = when (type) {
    LayerType.EMPTY,
    LayerType.PHOTO,
    LayerType.VIDEO,
    LayerType.VECTORS,
    LayerType.GIF,
    LayerType.TEXT,
    LayerType.CAMERA,
    LayerType.COMPOSITION,
    LayerType.DYNAMIC_IMAGE,
    LayerType.DYNAMIC_VIDEO -> true
    else -> false
}
