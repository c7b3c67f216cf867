/*
 * Collects the view model's refreshEvents and drops any event followed by another within 500 ms.
 * The events that remain go to a StateCollector built from the view model and 8.
 */
package ai.cyvevia.video.home

import app.collect.StateCollector
import kotlinx.coroutines.flow.debounce

/**
 * 防抖项目lambda
 */
class DebouncedProjectsLambda(
    private val cloudProjectsViewModel: CloudProjectsViewModel
) {
    suspend operator fun invoke() {
        cloudProjectsViewModel.refreshEvents.debounce(500).collect(StateCollector(cloudProjectsViewModel, 8))
    }
}
