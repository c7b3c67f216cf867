/*
 * Writes the record's name onto its layer as an entity parameter.
 */
package ai.cyvevia.video.editor

import app.editor.history2.BindLayerRecord

private suspend fun EditorViewModel.updateLayerNameLambda(data: BindLayerRecord) {
    updateEntityParameter(data.layerId, data.name, false)
}
