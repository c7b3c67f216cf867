/*
 * Holds one effect of a clip with its parameters, timing and frame indices. Only pkgEffectGuid is
 * non-null, so the JSON must supply it.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityPkgEffect(
    val pkgEffectGuid : String,
    val pkgEffectName : String?,
    val pkgParameters : List<UnityPkgParameter>?,
    val pkgAfterParameteres : List<UnityPkgParameter>?,
    val pkgParentClipGuid : String?,
    val planClipGuid : String?,
    val pkgStart : Double?,
    val pkgEnd : Double?,
    val pkgStartIndex : Int?,
    val pkgEndIndex : Int?,
    val effectFrameCount : Int?,
    val ignored : Boolean?
)
