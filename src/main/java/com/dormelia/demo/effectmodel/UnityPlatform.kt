/*
 * Pairs a version string v with iPhone settings, and both are required.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityPlatform(
    val v: String,
    val iphone: UnityIPhone
)
