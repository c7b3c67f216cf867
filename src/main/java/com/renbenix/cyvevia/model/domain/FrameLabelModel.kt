/*
 * Pairs a frame index, which defaults to 0 when omitted, with a color value.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FrameLabelModel(
    val frameIndex: Int = 0,
    val color: Int
) : Serializable {}
