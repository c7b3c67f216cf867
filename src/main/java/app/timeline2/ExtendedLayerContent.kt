package app.timeline2

import app.transform3.SizeProperty
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.LayerType

/**
 * Content of an ExtendedLayer: the layer type it stands for, its resource and its static items.
 */
data class ExtendedLayerContent(
    val layerType: LayerType = LayerType.UNKNOWN,
    val resourceId: String = "",
    val properties: List<StaticProperty> = emptyList(),
) : Content {
    override fun getName(): String = resourceId

    /** Nothing is drawn for this content, so the requested size is returned. */
    override fun getThumbnail(width: Int, height: Int): SizeProperty = SizeProperty(width, height)

    override fun getItems(): List<StaticProperty> = properties
}
