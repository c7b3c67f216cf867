/*
 * Holds one layer's cutout: its id, its per-frame masks and its output result.
 */
package com.renbenix.cyvevia.model.domain.cutout

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CutoutInfo(
    val layerId: String,
    val mask: List<MaskInfo>,
    val result: CutoutResult,
) : Serializable
