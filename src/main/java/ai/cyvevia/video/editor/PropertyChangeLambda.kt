/*
 * Passes an add-layer record's composition id, layer guid and needSelect flag to
 * trackEntityMoveLambda.
 */
package ai.cyvevia.video.editor

import app.editor.history2.AddLayerRecord

class PropertyChangeLambda(private val viewModel: EditorViewModel) {
    suspend operator fun invoke(value: AddLayerRecord) {
        viewModel.trackEntityMoveLambda(value.compositionId, value.layer.guid, value.needSelect)
    }
}
