/*
 * Pairs time with originTime; TimeMappingJsonAdapter reads and writes it as JSON.
 */
package com.renbenix.cyvevia.model.domain.speedcontrol

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeMapping(
  val time: Float,
  val originTime: Float,
)
