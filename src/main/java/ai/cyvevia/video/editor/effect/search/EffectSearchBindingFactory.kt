/*
 * Binds an inflated view to the search dialog's generated view binding, usable as a plain (View)
 * -> binding function.
 */
package ai.cyvevia.video.editor.effect.search

import ai.cyvevia.video.databinding.DialogEffectSearchFragmentBinding
import android.view.View

class EffectSearchBindingFactory : (View) -> DialogEffectSearchFragmentBinding {
    override fun invoke(p1: View): DialogEffectSearchFragmentBinding {
        return DialogEffectSearchFragmentBinding.bind(p1)

    }

}
