package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

/**
 * Only pkgClipGuid is required. Start, end and effects may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class UnityPkgClip(
    val pkgClipGuid: String,//the identify of the clip
    val pkgStart: Double?,//the start time of the clip
    val pkgEnd: Double?,//the end time of the clip
    val pkgEffects: List<UnityPkgEffect>?, //the effects in the clip
)
