/*
 * Holds a frame label color and the list of per-frame label models; in JSON the color is stored
 * under the key frameLabelColor.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class FrameLabelInfo(
    @Json(name = "frameLabelColor") val currentLabelColor: Int,
    val labelModel: List<FrameLabelModel>
) : Serializable
