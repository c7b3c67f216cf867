/*
 * Holds one particle sprite as an optional id, URI, path and etag.
 */
package app.replace3

import android.net.Uri

data class ReplaceParticleSprite(
    val spriteResourceId: String?,
    val spriteUri: Uri?,
    val spritePath: String?,
    val etag: String?,
)
