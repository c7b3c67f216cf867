/*
 * Holds one required url string, converted by UnityMaterialJsonAdapter.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnityMaterial(
    val url: String
)
