/*
 * Saves a possibly null thumbnail as a project's cover through localImportDatasource. The key is
 * the projectId plus the text form of projectDao.countProjectsByName for that id, so a result of 2
 * gives "2". The datasource's Result is returned as is.
 */
package us.renbenix.cyvevia.repository

import android.graphics.Bitmap

import kotlin.Result

import kotlinx.coroutines.CoroutineScope

private class SaveThumbnailLambda(
    private val repository: CloudProjectRepositoryImpl,
    private val projectId: String,
    private val thumbnail: Bitmap?,
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend operator fun invoke(scope: CoroutineScope): Result<Any?> {
        val curVersion = repository.projectDao.countProjectsByName(projectId).toString()
        return repository.localImportDatasource.saveProjectCover(
            projectId, curVersion, thumbnail
        )
    }
}
