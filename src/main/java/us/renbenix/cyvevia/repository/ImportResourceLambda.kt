package us.renbenix.cyvevia.repository

import com.renbenix.cyvevia.model.domain.Project

import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason

/**
 * The version the template packageId was imported under is passed to both the listing and the
 * import. The result of importCloudProject for the first project whose etag equals itemId is
 * returned. No list, no match or a null result gives an IO_ERROR failure.
 */
internal suspend fun CloudProjectRepositoryImpl.importResource(packageId: String,
    itemId: String): kotlin.Result<Project> {
    val count = templateVersion(packageId)
    val cloudProject = localImportDatasource.listProjects(packageId, count)
        ?.firstOrNull { it.etag == itemId }
    return cloudProject?.let {
        importCloudProject(packageId, count, it, itemId)
    }
        ?: kotlin.Result.failure(ImportFailedException(ImportFailedReason.IO_ERROR.msg))
}
