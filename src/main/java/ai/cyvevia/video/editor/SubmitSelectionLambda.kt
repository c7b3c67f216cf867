/*
 * Passes a record's parent composition id, composition guid and layer guids to the track applier.
 */
package ai.cyvevia.video.editor

import app.editor.history2.TrackLayersRecord

internal suspend fun SubmitSelectionLambda(it: TrackLayersRecord, this_: EditorViewModel) = this_.trackApplier.invoke(it.parentCompositionId, it.composition.guid, it.layers.map { it.layer.guid })
