/*
 * Moshi model whose three properties are all nullable, so any key may be missing.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UiCategories(
    // 二级菜单名称
    val uiName: String?,

    // 二级菜单色值
    val uiColor: String?,

    // 对应的三级菜单数组
    val uiGroups: List<UiGroup>?,
)
