/*
 * Turns a JSON array of anchor-point records into UI state for one layer. Only the first record is
 * read, and it yields state only when its source entity equals the requested layer GUID.
 */
package app.editor.layerinfo

import ai.cyvevia.video.editor.LayerAnchorPointsUiState
import ai.cyvevia.video.editor.monitor.model.EntityAnchorPoints
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.Type

class AnchorPointsParser(
    variant: Int,
) {
    val moshi: Moshi = Moshi.Builder().build()

    // Variant 1 targets a string map, every other variant a list of anchor points.
    val type: Type = if (variant == 1) {
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    } else {
        Types.newParameterizedType(List::class.java, EntityAnchorPoints::class.java)
    }

    @Throws(IOException::class)
    fun parseAnchorPoints(layerGuid: String, json: String): LayerAnchorPointsUiState? {
        // Empty input returns null before Moshi sees it. A JSON null literal also ends in null,
        // through the elvis below.
        if (json.isEmpty()) return null
        val adapter: JsonAdapter<List<EntityAnchorPoints>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, EntityAnchorPoints::class.java))
        // Malformed JSON is not caught here. It propagates to the caller, and LayerInfoFetcher
        // turns it into a null result.
        val list = adapter.fromJson(json) ?: return null
        // Only index 0 is checked, so a matching record at index 1 still gives null.
        val anchorPoints = list.getOrNull(0)
        return if (anchorPoints != null && anchorPoints.sourceEntity == layerGuid) {
            LayerAnchorPointsUiState(
                guid = layerGuid,
                list = anchorPoints.newAnchorPointTransformationList
            )
        } else {
            null
        }
    }
}
