/*
 * Output video and picture paths of a cutout; either may be null.
 */
package com.renbenix.cyvevia.model.domain.cutout

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class CutoutResult(
    val outputVideoPath: String? = null,
    val outputPicPath: String? = null,
) : Serializable
