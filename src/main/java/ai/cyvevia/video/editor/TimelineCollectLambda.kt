/*
 * Collects timeline events through a DerivedFlow and cancels the running TimelineValueLambda
 * whenever a newer value arrives.
 */
package ai.cyvevia.video.editor

import kotlinx.coroutines.flow.collectLatest

class TimelineCollectLambda(private val viewModel: EditorViewModel): suspend () -> Unit {
    override suspend fun invoke() {
        DerivedFlow(viewModel.timelineEvents, 17).collectLatest(TimelineValueLambda(viewModel))
    }
}
