package com.google.android.gms.measurement.internal

import app.shape.repository.Shape
import app.timeline2.VectorContent
import us.renbenix.cyvevia.repository.project.ProjectEditingRepository
import us.renbenix.cyvevia.repository.shape.ShapeRepository
import vector.FilePathSource

/**
 * A bundle of three collaborators that the DI graph builds under this name (so it keeps the name
 * its callers import). Its readers cast [b], [c] and [d_2] to the types they were built with: the
 * shape form `f_2(shapeRepository, projectEditingRepository, a_2(...))` (TrackUseCases'
 * bindingProperty, ShapeUseCases), the cache-binding form read by the ops cache
 * (OpsLocalCacheStore in b, the cached map in d_2), and the replace helpers of ReplaceDependencies.
 *
 * Other roles that the first commit imported under this name stand elsewhere: the copy of a
 * project (app.project.usecase.CopyProjectUseCase).
 */
open class f_2(
    @JvmField var b: Any?,
    @JvmField var c: Any?,
    @JvmField var d_2: Any?,
) {

    /**
     * Shape form: gives the vector layer [layerGuid] of composition [compositionId] the shape
     * named [shapeKey] (its path and resource id), keeping its colour. False when the shape, the
     * composition or a vector layer of that guid is missing, or when the save fails.
     */
    suspend fun n(compositionId: String, layerGuid: String, shapeKey: String): Boolean {
        val shape: Shape = (b as ShapeRepository).findShapeByName(shapeKey) ?: return false
        val repository = c as ProjectEditingRepository
        val composition = repository.findComposition(compositionId) ?: return false
        val layer = composition.findLayer(layerGuid) ?: return false
        val content = layer.content as? VectorContent ?: return false
        val updated = layer.copy(content = content.copy(path = FilePathSource(shape.resources), resourceId = shape.key))
        return repository.updateLayerOrder(compositionId, updated)
    }
}
