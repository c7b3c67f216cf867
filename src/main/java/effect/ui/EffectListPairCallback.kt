/*
 * Routes two-argument EffectList events by kind. Kind 0 passes a View and guid to the static
 * EffectList.onEffectViewClick, kind 1 passes a guid and Boolean to onEffectToggled, and any other
 * kind passes source and target guids to onEffectMoved.
 */
package effect.ui

import ai.cyvevia.video.editor.effect.EffectList
import android.view.View

class EffectListPairCallback(@JvmField val list: EffectList, @JvmField val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(p0: Any?, p1: Any?) {
        when(kind) {
            0 -> EffectList.onEffectViewClick(list, p0 as View, p1 as String)
            1 -> {
                val guid = p0 as String
                val b0 = p1 as Boolean
                list.onEffectToggled?.invoke(guid, b0)
            }
            else -> {
                val fromGuid = p0 as String
                val toGuid = p1 as String
                list.onEffectMoved?.invoke(fromGuid, toGuid)
            }
        }
    }
}
