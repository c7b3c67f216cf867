/*
 * Passes the video update record unchanged to onLayerVideoUpdated.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateLayerVideoRecord

suspend fun trackEventForwardLambda(
    viewModel: EditorViewModel,
    event: UpdateLayerVideoRecord,
){
    viewModel.onLayerVideoUpdated(event)
}
