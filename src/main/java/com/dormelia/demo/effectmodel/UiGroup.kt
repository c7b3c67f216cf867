package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

/**
* 三级菜单
*/
@JsonClass(generateAdapter = true)
data class UiGroup(
   // 三级菜单名称
   val uiName: String?,

   // 菜单色值
   val uiColor: String?,

   // 三级菜单显示规则
   val uiRule: String?,

   // 滑竿组
   val uiItems: List<UiItem>?,
)
