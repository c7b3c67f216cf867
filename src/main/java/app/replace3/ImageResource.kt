/*
 * Holds an image key, resource path and pixel width and height for replacement; toString prints
 * all four fields.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.BuiltinResource

// Image 替换资源信息
data class ImageResource(
    val key: String,
    override val path: String, // 资源标识
    val width: Int, // 宽
    val height: Int, // 高
) : BuiltinResource {
    override fun toString(): String {
        return "Image(key=$key, path=$path, width=$width, height=$height)"
    }
}
