/*
 * Recursive plan-tree node; name, period and children may be null, while the other fields are
 * required.
 */
package us.renbenix.pgops.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpsCategoryPlanDetail(
  val id: String,
  val name: String?,
  val version: String,
  val hash: String,
  val trackId: String,
  val period: OpsMaterialPeriod?,
  val children: List<OpsCategoryPlanDetail>?

)
