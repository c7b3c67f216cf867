/*
 * Holds one point with a time, a value and two lists of control-point floats, and Moshi reads and
 * writes it through a generated adapter.
 */
package com.dormelia.cyvevia.datasource.local.project.imported.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class CloudParticleSizeAndOpacityPointBean(
  public val time: Float,
  public val `value`: Float,
  public val inControlPoint: List<Float>,
  public val outControlPoint: List<Float>,
)
