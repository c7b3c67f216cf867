/*
 * Holds the required track list plus optional pkgTime and pkgInfo.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class UnityEffectData(val pkgTracks: List<UnityPkgTrack>,
     val pkgTime: Double?, val pkgInfo:UnityPkgInfo?)
