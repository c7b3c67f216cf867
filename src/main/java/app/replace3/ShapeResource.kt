/*
 * Pairs a shape key with its resource path as a BuiltinResource; toString prints both.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.BuiltinResource

// Shape 替换信息
data class ShapeResource(
    val key: String,
    override val path: String,
) : BuiltinResource {
    override fun toString(): String {
        return "Shape(key=$key, path=$path)"
    }
}
