/*
 * Moves the recorded layers to the clip index that is found in other tracks for the start and end
 * clips.
 */
package ai.cyvevia.video.editor

import app.editor.history2.TrackLayersRecord
import app.timeline2.CompositionLayer

suspend fun presetApplyCoroutine(editorViewModel: EditorViewModel, startClip: CompositionLayer, endClip: CompositionLayer, targetContent: TrackLayersRecord) {
        val findClipIndexInOtherTracks = editorViewModel.editorState.clipIndexFinder().findClipIndexInOtherTracks(startClip.id, endClip.id)
        // The arguments are the parent composition id, the composition id, the guid of each
        // recorded layer and then the found index.
        editorViewModel.moveEntitiesLambda.invoke(
            targetContent.parentCompositionId,
            targetContent.composition.id,
            targetContent.layers.map{it.layer.guid},
            findClipIndexInOtherTracks,
        )
}
