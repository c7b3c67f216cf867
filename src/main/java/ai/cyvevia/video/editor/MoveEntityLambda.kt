/*
 * Moves an entity using the record's effect guid, layer guid and new value, always passing true.
 */
package ai.cyvevia.video.editor

import app.editor.history2.EffectIntValueRecord

suspend fun moveEntityLambda(viewModel: EditorViewModel, request: EffectIntValueRecord) {
    val effectGuid = request.effectGuid
    val layerGuid = request.layerGuid
    val key = request.newValue
    viewModel.entityController.moveEntity(effectGuid,layerGuid,key,true)
}
