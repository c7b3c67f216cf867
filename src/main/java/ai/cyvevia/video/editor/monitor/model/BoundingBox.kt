/*
 * Four corner points and a pivot for one source entity, plus a validity flag;
 * BoundingBoxJsonAdapter handles its JSON form.
 */
package ai.cyvevia.video.editor.monitor.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BoundingBox(
    val sourceEntity: String,
    val leftTop: BoundingBoxPoint,
    val leftBottom: BoundingBoxPoint,
    val rightTop: BoundingBoxPoint,
    val rightBottom: BoundingBoxPoint,
    val pivot: BoundingBoxPoint,
    val isValid: Boolean,
)
