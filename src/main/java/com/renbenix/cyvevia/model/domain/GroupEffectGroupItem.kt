/*
 * Holds one named, colored entry, with the color as an int and as a string, plus an optional list
 * of item strings.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupEffectGroupItem(
        val name: String,
        val color: Int,
        val colorValue: String,
    val items: List<String>? = null
)
