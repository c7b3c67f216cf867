package app.editor.ruler

import ai.cyvevia.video.editor.effect.adapter.EffectPropertySliderStatus
import app.effects.EffectPropertyUI

/**
 * What a parameter row tells the list that holds it (the rows call it through
 * [EffectParamHolder.host]): a property picked, a ruler's drag state, and a new value.
 */
interface EffectParamHost {

    /** [property] of [holder] was picked. */
    fun onParamSelected(property: EffectPropertyUI, holder: EffectParamHolder)

    /** A ruler of [holder] started or finished moving [property]. */
    fun onSliderStatusChanged(property: EffectPropertyUI, status: EffectPropertySliderStatus, holder: EffectParamHolder)

    /** [property] of [holder] took a new value; [isGesture] is true while a ruler moves it. */
    fun onParamValueChanged(property: EffectPropertyUI, holder: EffectParamHolder, isGesture: Boolean)
}
