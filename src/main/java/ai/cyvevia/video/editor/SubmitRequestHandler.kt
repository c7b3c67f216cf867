/*
 * Unpacks a submit request into id, source value, target key and value, and extra, then passes
 * them to layerSelectionUpdater.
 */
package ai.cyvevia.video.editor

import event.SubmitRequest

internal class SubmitRequestHandler(
    private val viewModel: EditorViewModel,
) {
    suspend fun handle(request: SubmitRequest) {
        viewModel.layerSelectionUpdater.invoke(
            request.id,
            request.source.value,
            request.target.key,
            request.target.value,
            request.extra,
        )
    }
}
