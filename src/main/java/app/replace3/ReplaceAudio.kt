/*
 * Bundles an audio layer's path, fps, offset, volume, explainRate and etag.
 */
package app.replace3

data class ReplaceAudio(
    val layerGuid: String,
    val shortPath: String,
    val fps: Int,
    val offset: Int,
    val volume: Float,
    val explainRate: Double,
    val etag: String?,
)
