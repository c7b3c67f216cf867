/*
 * Registers a text watcher on the search input while the producer is open. It suspends in
 * awaitClose until the producer closes, then removes the watcher so the input sends no more
 * changes to it.
 */
package ai.cyvevia.video.editor.effect.search

import app.editor.ui.MultiTextWatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun EffectSearchDialogFragment.observeSearchText(it:  ProducerScope<Any>) {
    binding.etInput.let { et ->
        val textWatcher = MultiTextWatcher(it, 1)
        et.addTextChangedListener(textWatcher)
        it.awaitClose { et.removeTextChangedListener(textWatcher) }
    }
}
