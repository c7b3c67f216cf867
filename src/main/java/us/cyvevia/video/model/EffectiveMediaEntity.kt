/*
 * Bundles a media type, an original brief, a list of file resources and an integer version.
 */
package us.cyvevia.video.model

data class EffectiveMediaEntity(
        val type: MediaBrief.Type,
        val original: MediaBrief,
        val effective: List<EffectiveMediaResources>,
        val version: Int)
