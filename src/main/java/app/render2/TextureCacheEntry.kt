/*
 * Pairs a texture with its framebuffer; timestamp stays -1 until set.
 */
package app.render2

data class TextureCacheEntry(
    val textureId: Int,
    val fboId: Int
) {
    var timestamp: Long = -1L

    override fun toString(): String =
        "CacheEntry(textureId=$textureId, fboId=$fboId, timestamp=$timestamp)"
}
