/*
 * Shows the fragment's clear icon while the keyword has text and hides it once empty.
 */
package ai.cyvevia.video.editor.effect.search

import androidx.core.view.isVisible

class ClearIconVisibilityLambda(private val fragment: EffectSearchDialogFragment) : suspend (String) -> Unit {
    override suspend fun invoke(keyword: String) {
        fragment.binding.ivClear.isVisible = keyword.isNotEmpty()
    }

}
