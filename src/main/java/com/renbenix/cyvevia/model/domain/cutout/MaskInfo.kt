/*
 * One frame's mask data: a required index and paths, plus optional fore and back mask paths.
 */
package com.renbenix.cyvevia.model.domain.cutout

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MaskInfo(
    val frameIndex: Int,
    val resultPath: String,
    val composedMaskPah: String,
    val foreMask: String? = null,
    val backMask: String? = null,
) : Serializable
