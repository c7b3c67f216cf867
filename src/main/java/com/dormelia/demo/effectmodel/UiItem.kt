/*
 * Moshi model with nine nullable string properties and an optional uiItems list of the same type,
 * so items can nest to any depth.
 */
package com.dormelia.demo.effectmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UiItem(
   // 四级菜单名称
   val uiName: String?,

   // 控件滑竿最大值
   val uiMax: String?,

   // 控件滑竿最小值
   val uiMin: String?,

   // 控件滑竿步长
   val uiStep: String?,

   // 控件滑竿默认值
   val uiDefault: String?,

   // 滑竿滑到最大程度时的值
   val shaderMax: String?,

   // 滑竿滑到最小程度时的值
   val shaderMin: String?,

   // 四级效果的GUID
   val pkgEffectGuid: String?,

   // 四级效果的KayName
   val pkgParamKey: String?,

   // 五级菜单
   val uiItems: List<UiItem>?,
)
