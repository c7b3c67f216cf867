/*
 * Holds a track's required guid and its optional list of clips.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityPkgTrack(
    val pkgTrackGuid: String,
    val pkgClips: List<UnityPkgClip>?,
)
