/*
 * Plan record with an id, a name, a period and a list of items of any element type, read through
 * Moshi.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class OpsPlanModel<T>(
    val id: String,
    val name: String,
    val period: OpsMaterialPeriod,
    val items: List<T>
)
