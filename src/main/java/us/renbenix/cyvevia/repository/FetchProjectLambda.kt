/*
 * Runs as a suspend block on a CoroutineScope and deletes the stored files of the given projectId
 * through the repository's projectDao.
 */
package us.renbenix.cyvevia.repository

import kotlinx.coroutines.CoroutineScope

private class FetchProjectLambda(
    private val repository: CloudProjectRepositoryImpl,
    private val projectId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return repository.projectDao.deleteProjectFiles(projectId)
    }
}
