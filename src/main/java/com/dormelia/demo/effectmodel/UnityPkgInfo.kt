/*
 * Holds a package's key, optional frame ratio and output size, and its platform.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityPkgInfo(
    val packageKey: String,
    val frameRatio: Int?,
    val outputFrameSize: UnityOutputFrameSize?,
    val platform: UnityPlatform
)
