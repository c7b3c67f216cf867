/*
 * Holds a width and a height, and the adapter requires both.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityOutputSize(
    val width: Int,
    val height: Int
)
