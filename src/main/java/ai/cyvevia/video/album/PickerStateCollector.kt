/*
 * Maps each picker state to view changes on ResourcePickerFragment. Start and success post a
 * deferred action on the submit button and call updateViews. Failure shows the exception message
 * in the toast view, progress writes a percentage, and completion only calls updateViews.
 */
package ai.cyvevia.video.album

import android.view.View

/**
 * StateCollector — applies picker state updates to the views of ResourcePickerFragment.
 */
class PickerStateCollector(private val fragment: ResourcePickerFragment) {
    suspend fun collect(uiState: AlbumPlaceholder) {
        when (uiState) {
            is Start -> {
                fragment.binding.submitResource.post(DeferredViewAction(0, fragment, false))
                // updateViews gets true only here, and every other branch that calls it passes
                // false.
                ResourcePickerFragment.updateViews(fragment, true)
            }

            is SuccessState -> {
                fragment.binding.submitResource.post(DeferredViewAction(0, fragment, true))
                ResourcePickerFragment.updateViews(fragment, false)
            }

            is Failure -> {
                ResourcePickerFragment.updateViews(fragment, false)
                fragment.binding.toastView.visibility = View.VISIBLE
                fragment.binding.toastView.text = uiState.exception.message
            }

            is ProgressState -> {
                // Progress is a fraction, so 0.425 is shown as "42.5%".
                fragment.binding.progrssText.text =
                    String.format("%.1f", uiState.progress * 100f).plus("%")
            }

            is Complete -> {
                ResourcePickerFragment.updateViews(fragment, false)
            }
        }
    }
}
