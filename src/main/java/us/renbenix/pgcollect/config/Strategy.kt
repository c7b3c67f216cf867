/*
 * A named strategy with a numeric threshold, parsed by StrategyJsonAdapter.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Strategy (
    val name: String,
    val threshold: Double
)
