/*
 * Dispatches single-argument click events to an EffectFunctionView, with kind choosing the route
 * for the object's whole life. invoke casts the argument to the type that route expects and passes
 * it to the matching nullable callback. Kinds 1 and 4 both reach onEffectClick, and kinds 3 and 5
 * both reach onEffectGuidClick. A null argument or one of the wrong type makes the cast throw.
 */
package effect.ui

import ai.cyvevia.video.editor.BaseEffectUiState
import ai.cyvevia.video.editor.effect.EffectFunctionView
import app.effects.EffectUI

class EffectFunctionViewCallback(
    @JvmField val view: EffectFunctionView,
    @JvmField val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val state = p0 as BaseEffectUiState
                view.onEffectStateClick?.invoke(state)
            }

            1 -> {
                val guid = p0 as String
                view.onEffectClick?.invoke(guid)
            }

            2 -> {
                val effect = p0 as EffectUI
                // Only the EffectUI's guid is forwarded, not the object itself.
                view.onEffectUiClick?.invoke(effect.guid)
            }

            3 -> {
                val effectGuid = p0 as String
                view.onEffectGuidClick?.invoke(effectGuid)
            }

            4 -> {
                val guid = p0 as String
                view.onEffectClick?.invoke(guid)
            }

            5 -> {
                val effectGuid = p0 as String
                view.onEffectGuidClick?.invoke(effectGuid)
            }

            6 -> {
                val index = p0 as Int
                view.onItemIndexSelected?.invoke(index)
            }

            else -> {
                // Any kind other than 0 to 6, including negative values, lands here and expects an
                // Int position.
                val position = p0 as Int
                view.onItemPositionSelected?.invoke(position)
            }
        }
    }
}
