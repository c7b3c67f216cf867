/*
 * Holds one particle resource: guid, optional id or uri, an int type, replace and custom flags,
 * size, opsId and etag.
 */
package app.replace3

import android.net.Uri
import com.renbenix.cyvevia.model.domain.Vector2

data class ReplaceParticleResource(
    val guid: String,
    val resourceId: String?,
    val resourceUri: Uri?,
    val type: Int,
    val isSupportReplace: Boolean,
    val isCustomParticle: Boolean,
    val size: Vector2?,
    val opsId: String?,
    val etag: String?,
)
