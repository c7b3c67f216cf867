/*
 * Holds a required v string and an optional shaderAssetsUrl string.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class UnityIPhone(val v: String, val shaderAssetsUrl: String?)
