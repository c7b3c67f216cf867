/*
 * Describes a dynamic material on a layer: ids, frame count, fps, resource type and optional speed
 * control. Hash and text are written by hand, while equality stays the generated one over these
 * seven properties.
 */
package app.replace3

import app.media.speed.SpeedControl
import us.renbenix.cyvevia.repository.model.ReplaceResourceType

data class ReplaceDynamicMaterial(
    val combinedId: String,
    val layerGuid: String,
    val frameCount: Int,
    val fps: Int,
    val type: ReplaceResourceType,
    val speedControl: SpeedControl?,
    val speedControlVideoEnd: Int?,
) {
    // resourcePath and mediaId are always null; they still take their place in the hash and the text
    override fun hashCode(): Int {
        var result = combinedId.hashCode()
        result = result * 31 + layerGuid.hashCode()
        result = result * 31 + frameCount
        result = result * 31 + fps
        // 29791 is 31 cubed: the steps result*31+0, *31+0, *31+type for the two null slots
        // collapse into this one multiply.
        result = result * 29791 + type.hashCode()
        result = result * 31 + (speedControl?.hashCode() ?: 0)
        result = result * 31 + (speedControlVideoEnd?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints resourcePath and mediaId as literal null between fps and type.
     */
    override fun toString(): String =
        "ReplaceDynamicMaterial(combinedId=$combinedId, layerGuid=$layerGuid, frameCount=$frameCount, fps=$fps, " +
            "resourcePath=null, mediaId=null, type=$type, speedControl=$speedControl, " +
            "speedControlVideoEnd=$speedControlVideoEnd)"
}
