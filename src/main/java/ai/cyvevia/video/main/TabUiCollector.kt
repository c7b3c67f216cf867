/*
 * Applies flow values to the main screen's views, and mode picks the reaction: 0 moves the pager
 * to a tab id, 1 shows or hides the tab layout with a transition, and any other mode toggles the
 * divider.
 */
package ai.cyvevia.video.main

import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class TabUiCollector(
    private val scope: CoroutineScope,
    private val fragment: MainFragment,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                value as Int
                // The value is a tab id, not a position; if the tab with id 2 is the first entry,
                // the pager goes to item 0.
                val index = fragment.tabs.indexOfFirst { it.id == value }
                fragment.binding.viewPager.currentItem = index
            }

            1 -> {
                value as Boolean
                fragment.binding.tabLayout.apply {
                    // A transition starts only on a real change, so repeated equal values do not
                    // animate.
                    if (isVisible != value) {
                        TransitionManager.beginDelayedTransition(
                            fragment.binding.root, AutoTransition().apply {
                                addTarget(fragment.binding.tabLayout)
                            })
                        isVisible = value
                    }
                }
            }

            else -> {
                value as Boolean
                fragment.binding.divider.isVisible = value
            }
        }
    }
}
