/*
 * Collects the view model's bitmapFlow through a StateCollector built from the view model and 7.
 */
package ai.cyvevia.video.editor.superresolution

import app.collect.StateCollector

class ModelFlowCollectLambda(
    val viewModel: SuperResolutionPicViewModel,
) {
    suspend fun collect() {
        viewModel.bitmapFlow.collect(StateCollector(viewModel, 7))
    }
}
