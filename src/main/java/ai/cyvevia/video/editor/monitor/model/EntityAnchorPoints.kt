/*
 * Groups an ordered list of timed anchor points under one source entity string.
 */
package ai.cyvevia.video.editor.monitor.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EntityAnchorPoints(
    val sourceEntity: String,
    val newAnchorPointTransformationList: List<EntityAnchorPoint>,
)
