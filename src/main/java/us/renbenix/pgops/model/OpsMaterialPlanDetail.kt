package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

/**
 * All seven fields are required and non-null; relevancy holds the nested plan details.
 */
@JsonClass(generateAdapter = true)
data class OpsMaterialPlanDetail(
    val id: String,
    val categoryId: String,
    val version: String,
    val hash: String,
    val trackId: String,
    val fieldCode: String,
    val relevancy: List<OpsMaterialPlanDetail>
)
