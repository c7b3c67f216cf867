/*
 * Feeds every blend state from the view model into a KeyFrameBinder while the fragment's view
 * lifecycle is at least started. It suspends until the flow ends or the calling coroutine is
 * cancelled.
 */
package app.blend.ui

import ai.cyvevia.video.databinding.FragmentEditorLayoutBinding
import ai.cyvevia.video.editor.EditorFragment
import ai.cyvevia.video.editor.EditorViewModel
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun EditorFragment.attachBlendModeObservation(
    binding: FragmentEditorLayoutBinding,
    viewModel: EditorViewModel
) {
    val flow = viewModel.blendStateFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle)
    val binder = KeyFrameBinder(binding, this, viewModel)
    flow.collectLatest { binder.bind(it) }
}
