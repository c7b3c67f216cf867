package com.google.android.gms.measurement.internal

import app.project.usecase.ProjectCopier
import app.shape.repository.Shape
import app.timeline2.NativeProject
import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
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

    /**
     * Copy form `f_2(projectManageRepository, ProjectCopier, dispatcher)` (HomeViewModel's
     * projectCopier): copies the native project of this id under [name] and gives the source
     * project; null when no native project of this id and type is stored.
     */
    suspend fun copyProject(projectId: String, projectType: ProjectType, name: String): Project? =
        withContext(d_2 as CoroutineDispatcher) {
            val project = (b as ProjectManageRepository).createProjectByType(projectId, projectType)
            (project as? NativeProject)?.takeIf { projectType == ProjectType.NATIVE }
                ?.also { (c as ProjectCopier).copyProject(it, projectId, name) }
        }
}
