/*
 * Pairs a double time value with the point it refers to.
 */
package ai.cyvevia.video.editor.monitor.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityAnchorPoint(
    val time: Double,
    val point: BoundingBoxPoint,
)
