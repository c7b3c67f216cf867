package ai.cyvevia.video.editor

import ai.cyvevia.video.editor.trackpanel.panel.usecase.TrackClipIndexFinder

// The undo/redo lambdas (EditorActionLambda) carry ids that may be null: a null id has no clip
// in any track, so the index is -1 (EditorViewModel.kt holds the entity calls of this kind).

fun TrackClipIndexFinder.findClipIndexInOtherTracks(compositionId: String?, clipId: String?): Int =
    if (compositionId == null || clipId == null) -1 else findClipIndexInOtherTracks(compositionId, clipId)
