/*
 * A name and url pair, read and written through EffectFileInfoJsonAdapter.
 */
package com.renbenix.cyvevia.model.resource

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EffectFileInfo(
  val name: String,
  val url: String,
)
