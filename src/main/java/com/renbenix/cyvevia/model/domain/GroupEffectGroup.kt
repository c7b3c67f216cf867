/*
 * Describes a UI group of effects: its type name, UI type, marker line, position index and an
 * optional list of items.
 */
package com.renbenix.cyvevia.model.domain

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupEffectGroup(
    val typeName: String,
    val uiType: UIType,
    val uiMarkLine: String,
    val uiIndex: Int,
    val uiGroup: List<GroupEffectGroupItem>? = null
)
