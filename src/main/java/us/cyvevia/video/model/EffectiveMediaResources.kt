/*
 * Holds a media type, a file path and a string id as one immutable value.
 */
package us.cyvevia.video.model

import java.io.File

data class EffectiveMediaResources(
        val type: MediaBrief.Type,
        val path: File,
        val id: String
)
