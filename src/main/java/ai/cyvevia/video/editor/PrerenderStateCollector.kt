/*
 * Applies the current composition UI state to the editor fragment. With no composition, or with a
 * layer selected, it hides the composition container and shows the placeholder. Otherwise it shows
 * the container, inflates the navigator stub once, and wires the prerender toggle and navigator
 * layout. The navigator's back action and level clicks drive the view model's composition level
 * selector.
 */
package ai.cyvevia.video.editor

import ai.cyvevia.video.R
import ai.cyvevia.video.editor.composition.view.CompositionNavigatorLayout
import ai.cyvevia.video.editor.composition.view.PrerenderToggleView
import android.view.View

/**
 * 预合成器收集器
 */
class PrerenderStateCollector(private val fragment: EditorFragment) {

    fun collect(uiModel: CurrentCompositionUiState?) {
        // A null model counts as no selection and no composition, so it takes the hidden branch.
        val uiSelected = uiModel?.hasSelectedLayer ?: false
        val currentComposition = uiModel?.currentComposition
        if (currentComposition == null || uiSelected) {
            fragment.binding.compositionContainer.visibility = View.GONE
            fragment.binding.placeholderView.visibility = View.VISIBLE
        } else {
            fragment.binding.compositionContainer.visibility = View.VISIBLE
            // INVISIBLE, not GONE, so the placeholder keeps its place in the layout.
            fragment.binding.placeholderView.visibility = View.INVISIBLE
            // An inflated ViewStub has no parent, so this inflates it only on the first visible
            // pass. Later passes reuse the inflated views and replace their listeners.
            if (fragment.binding.navigatorStub.parent != null) fragment.binding.navigatorStub.inflate()
            val toggleView =
                fragment.binding.compositionContainer.findViewById<PrerenderToggleView>(R.id.prerenderToggleView)
            toggleView.setToggleCallback { show ->
                EditorActionLambda2(fragment, toggleView, currentComposition, 0).invoke()
            }
            val navigatorLayout =
                fragment.binding.compositionContainer.findViewById<CompositionNavigatorLayout>(R.id.compositionNavigatorLayout)
            navigatorLayout.setBackToMainListener { fragment.viewModel.compositionLevelSelector.invoke(null) }
            navigatorLayout.setLevelItemClickedListener { level, id ->
                fragment.viewModel.compositionLevelSelector.invoke(
                    app.preview.CompositionOuterLayerForm(level, id)
                )
            }
            navigatorLayout.setSelectedLevel(currentComposition.level)
        }
    }
}
