/*
 * Groups a frame provider with its media and layer ids.
 */
package app.render2

data class FrameProviderInfo(
    val decoder: VideoFrameProvider,
    val mediaId: String,
    val layerId: String
)
