/*
 * Holds the data for one layer's media: layer and media frame counts, remap minimum, fps, optional
 * uri or mediaId, two resource types, actions, group, offset, speed, size and an isExplained flag.
 */
package app.replace3

import android.net.Uri
import app.media.speed.SpeedControl
import com.renbenix.cyvevia.model.domain.Vector2
import us.renbenix.cyvevia.repository.model.ReplaceResourceType

data class ReplaceMedia(
    val layerGuid: String,
    val layerFrameCount: Int,
    val mediaFrameCount: Int,
    val remapMinFrameValue: Int,
    val fps: Int,
    val resourceUri: Uri?,
    val mediaId: Long?,
    val gridType: ReplaceResourceType,
    val resourceType: ReplaceResourceType,
    val action: Set<Any>,
    val groupId: String?,
    val replaceOffsetFrame: Int?,
    val speedControl: SpeedControl?,
    val size: Vector2?,
    val isExplained: Boolean,
)
