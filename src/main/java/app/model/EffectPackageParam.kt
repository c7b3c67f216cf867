/*
 * Describes one adjustable effect parameter: its UI control kind and items, position, value type,
 * and UI and shader bounds as nullable strings.
 */
package app.model

import com.renbenix.cyvevia.model.domain.PropertyValueType

/**
 * uiType is a plain Int, so values outside the listed 1 to 4 are not rejected here.
 */
data class EffectPackageParam(
        val packageGuid: String,
        val key: String,
        val name: String?,

        /**
         * 1：波动条
         * 2：颜色选择
         * 3：标示按钮组
         * 4：图片选择按钮组
         */
        val uiType: Int,
        val uiItems: MutableMap<*,*>?,


        val uiIndex: Int,
        val valueType: PropertyValueType,

        val uiMaxValue: String?,
        val uiMinValue: String?,
        val uiValueStep: String?,
        val uiDefaultValue: String?,
        val shaderMax: String?,
        val shaderMin: String?,

        val uiMarkLine: String?
)
