/*
 * Passes the composition, the first effect's old and new ids, and the layer to the view model's
 * effect list loader.
 */
package ai.cyvevia.video.editor

import app.editor.history2.UpdateEffectsRecord

suspend fun ItemChangedLambda(receiver: EditorViewModel, args: UpdateEffectsRecord) {
    val compositionGuid = args.compositionId
    // Only effects[0] is read, so an empty list throws here.
    val oldEffectGuid = args.effects[0].oldGuid
    val newEffectGuid = args.effects[0].newGuid
    val targetGuid = args.layerGuid

    receiver.effectListLoader.invoke(
        compositionGuid,
        oldEffectGuid,
        newEffectGuid,
        targetGuid
    )
}
