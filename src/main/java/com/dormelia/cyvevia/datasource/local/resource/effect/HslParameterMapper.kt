package com.dormelia.cyvevia.datasource.local.resource.effect

import com.renbenix.cyvevia.model.domain.UIType
import app.model.EffectGroup
import app.model.EffectGroupItemPackage
import app.model.HslUiGroup

object HslParameterMapper {
    /**
     * The null typeName and markLine values become empty strings, and a null uiType becomes
     * UNKNOWN's type.
     */
    fun FileEffectUiParameter.HSL.toUiParameter(): EffectGroup {
        return EffectGroup(
            title = this.typeName ?: "",
            labelType = this.uiType ?: UIType.UNKNOWN.type,
            markLine = this.markLine ?: "",
            sortIndex = this.sortIndex,
            HslUiGroup = this.groups?.map { hslUnityUiCategory ->
                HslUiGroup(
                    name = hslUnityUiCategory.name ?: "",
                    hsl = hslUnityUiCategory.hsl ?: "",
                    hslList = hslUnityUiCategory.hslList?.map { hslEffectPackage ->
                        EffectGroupItemPackage(
                            index = hslEffectPackage.index,
                            name = hslEffectPackage.name,
                            h = hslEffectPackage.hue,
                            s = hslEffectPackage.saturation,
                            l = hslEffectPackage.lightness,
                            offsetH = hslEffectPackage.hueOffset,
                            offsetS = hslEffectPackage.saturationOffset,
                            offsetL = hslEffectPackage.lightnessOffset,
                            tall = hslEffectPackage.tall
                        )
                    } ?: emptyList()
                )
            }
        )
    }
}
