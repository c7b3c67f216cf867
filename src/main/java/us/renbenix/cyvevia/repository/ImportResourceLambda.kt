package us.renbenix.cyvevia.repository

import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason

/**
 * The count of projects named packageId is turned into a string and passed to both the listing and
 * the import. The result of importCloudProject for the first project whose etag equals itemId is
 * returned. No list, no match or a null result gives an IO_ERROR failure.
 */
internal suspend fun CloudProjectRepositoryImpl.importResource(packageId: String,
    itemId: String): Any? {
    val count = projectDao.countProjectsByName(packageId).toString()
    val cloudProject = localImportDatasource.listProjects(packageId, count)
        ?.firstOrNull { it.etag == itemId }
    return cloudProject?.let {
        importCloudProject(packageId, count, it, itemId)
    }
        ?: kotlin.Result.failure(ImportFailedException(ImportFailedReason.IO_ERROR.msg))
}
