/*
 * Routes a list event by kind: kind 0 sends an EffectUI to onEffectItemClick, and any other kind
 * sends a String guid to onEffectGuidClick.
 */
package effect.ui

import ai.cyvevia.video.editor.effect.EffectList
import app.effects.EffectUI

class EffectListCallback(@JvmField val list: EffectList, @JvmField val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when(kind) {

            0 -> {
                val effect = p0 as EffectUI
                list.onEffectItemClick?.invoke(effect)
            }

            else -> {
                val guid = p0 as String
                list.onEffectGuidClick?.invoke(guid)
            }
        }
    }
}
