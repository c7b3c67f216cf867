/*
 * Converts an HSL UI parameter read from an effect package file into the EffectGroup model. It
 * copies the top-level fields and turns each UI group into an HslUiGroup whose items become
 * EffectGroupItemPackage entries with the same range, step, default and shader bounds.
 */
package com.dormelia.cyvevia.datasource.local.resource.effect

import com.renbenix.cyvevia.model.domain.UIType
import app.model.EffectGroup
import app.model.EffectGroupItemPackage
import app.model.HslUiGroup

object HslParameterMapper {
    /**
     * The null typeName and uiMarkLine values become empty strings, and a null type becomes
     * UNKNOWN's type.
     */
    fun FileEffectUiParameter.HSL.toUiParameter(): EffectGroup {
        // A null uiGroup stays null. A group with null items gets an empty list, and a null group
        // name or color becomes an empty string.
        return EffectGroup(
            typeName = this.typeName ?: "",
            type = this.type ?: UIType.UNKNOWN.type,
            uiMarkLine = this.uiMarkLine ?: "",
            uiIndex = this.uiIndex,
            uiGroup = this.uiGroup?.map { hslUnityUiCategory ->
                HslUiGroup(
                    name = hslUnityUiCategory.name ?: "",
                    color = hslUnityUiCategory.color ?: "",
                    items = hslUnityUiCategory.items?.map { hslEffectPackage ->
                        EffectGroupItemPackage(
                            packageGuid = hslEffectPackage.packageGuid,
                            key = hslEffectPackage.key,
                            name = hslEffectPackage.name,
                            uiMaxValue = hslEffectPackage.uiMaxValue,
                            uiMinValue = hslEffectPackage.uiMinValue,
                            uiValueStep = hslEffectPackage.uiValueStep,
                            uiDefaultValue = hslEffectPackage.uiDefaultValue,
                            shaderMax = hslEffectPackage.shaderMax,
                            shaderMin = hslEffectPackage.shaderMin
                        )
                    } ?: emptyList()
                )
            }
        )
    }
}
