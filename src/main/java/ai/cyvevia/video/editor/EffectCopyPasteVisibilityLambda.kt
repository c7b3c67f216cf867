/*
 * Sets whether the effect panel's paste control is enabled from isCopy. This happens only while
 * the current panel is a visible EffectFunctionView, and a null panel is skipped.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.effect.EffectFunctionView
import android.view.View

class EffectCopyPasteVisibilityLambda(
    private val fragment: EditorFragment
) {

    suspend operator fun invoke(isCopy: Boolean) {
        (fragment.effectPanelHolder.current as EffectFunctionView?)?.run {
            if (visibility == View.VISIBLE) {
                copyPasteView?.setPasteEnabled(isCopy)
            }
        }
    }
}
