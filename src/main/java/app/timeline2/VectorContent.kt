/*
 * Describes vector content by its color, path source and resource id, and exposes color and path
 * as its static items.
 */
package app.timeline2

import com.renbenix.cyvevia.model.domain.Content
import vector.ColorValue
import vector.FilePathSource
import app.transform3.SizeProperty

data class VectorContent(
    val color: ColorValue,
    val path: FilePathSource,
    val resourceId: String
) : Content {
    override fun getThumbnail(maxWidth: Int, maxHeight: Int): SizeProperty {
        // The thumbnail size is the requested maximum, unscaled.
        return SizeProperty(maxWidth, maxHeight)
    }

    override fun getItems(): List<StaticProperty> {
        return listOf(color, path)
    }

    override fun getName(): String {
        return resourceId
    }

    override fun toString(): String {
        return "Vector(color=$color, path=$path, resourceId=$resourceId)"
    }
}
