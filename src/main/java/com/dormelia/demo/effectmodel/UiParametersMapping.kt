/*
 * Every field is nullable, so any key may be missing from the JSON or set to null.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UiParametersMapping(
    val uiType: Int?,
    val uiIndex: Int?,
    val uiMarkLine: String?,
    val uiColorHSLA: Any?,
    val uiMultipleSlide: UiMultipleSlide?
)
