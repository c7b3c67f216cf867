package app.editor.timeline

/**
 * What undoing a preset removed: the effects taken off its main layer, and the ids of the layers of
 * the related tracks that were deleted.
 */
class RemovedLayers(
    val layerInfo: RemovedEffects,
    val removedLayerIds: List<String>
)
