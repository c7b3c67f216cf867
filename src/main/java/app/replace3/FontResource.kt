/*
 * Pairs a font key with its resource path, exposed as a BuiltinResource; toString prints both
 * fields.
 */
package app.replace3

import us.renbenix.cyvevia.repository.model.BuiltinResource

// Font 替换信息
data class FontResource(
    val key: String,
    override val path: String,
) : BuiltinResource {
    override fun toString(): String {
        return "Font(key=$key, path=$path)"
    }
}
