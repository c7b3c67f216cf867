/*
 * Handles clicks in the effect search dialog, with type telling which list was clicked. A history
 * click puts the text in the input and saves it again in the view model's scope. A package click
 * saves its name, hands the package to the fragment's action callback and ends the search. A data
 * value of the wrong kind for type fails its cast with ClassCastException.
 */
package ai.cyvevia.video.editor.effect.search

import ai.cyvevia.video.editor.effect.model.EffectPackageUI
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EffectSearchItemClickListener(
    val fragment: EffectSearchDialogFragment,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(data: Any?) {

        // 0: a search history entry was clicked, otherwise an effect package
        when (type) {
            0 -> {
                val history = data as String
                fragment.binding.etInput.setText(history)
                // Cursor goes to the end: after "blur" it sits at index 4.
                fragment.binding.etInput.setSelection(history.length)

                (fragment.viewModel).let {
                    it.viewModelScope.launch {

                        it.searchRepository.save(history)
                    }
                }

            }
            else -> {
                val effectPackage = data as EffectPackageUI
                (fragment.viewModel).let {
                    val history = effectPackage.localeName()
                    // The save runs in its own coroutine, so it may finish after the callback and
                    // finishSearch below.
                    it.viewModelScope.launch {
                        it.searchRepository.save(history)
                    }
                }
                // A null actionCallback skips the hand-off, but the search still finishes.
                fragment.actionCallback?.invoke(effectPackage)
                fragment.finishSearch()

            }
        }

    }



}
