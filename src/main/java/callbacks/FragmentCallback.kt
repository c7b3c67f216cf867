package callbacks

import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.effect.model.EffectPackageUI

/**
 * A step of the editor fragment run once a list has settled (f_2 kind 6 after scrolling to a
 * package): kind 17 selects [value], an EffectPackageUI, in the effect package panel's list shown,
 * as a tap on it does.
 */
class FragmentCallback(private val kind: Int, private val fragment: EditorFragment, private val value: Any?) : () -> Unit {
    override fun invoke() {
        fragment.effectPackageListPanel.listView.onPackageSelected?.invoke(value as EffectPackageUI)
    }
}
