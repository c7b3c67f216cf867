/*
 * Moshi model pairing an optional UiItem toggle with an optional UiCategories list.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UiMultipleSlide(
    // 分割线多列滑竿开关
    val toggleButton: UiItem?,

    // 分割线多列滑竿类型
    val uiCategories: List<UiCategories>?,
)
