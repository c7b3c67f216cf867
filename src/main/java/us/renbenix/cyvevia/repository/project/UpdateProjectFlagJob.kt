/*
 * Sets isLocked on the named composition while holding the edit mutex, and updates the cache and
 * the current composition before the DAO visibility call.
 */
package us.renbenix.cyvevia.repository.project

import kotlinx.coroutines.sync.withLock

class UpdateProjectFlagJob(
    private val repository: ProjectRepositoryImpl,
    private val name: String,
    private val enabled: Boolean
) {
    suspend operator fun invoke(): Boolean {
        repository.editMutex.withLock {
            val composition = repository.findComposition(name) ?: return false
            val composition1 = composition.copy(isLocked = enabled)
            repository.cache.update(composition1)
            repository.updateCurrentComposition(name, composition1)
            // Any non-negative DAO result, including zero, counts as success.
            return repository.projectDao.updateProjectVisibility(name, enabled) >= 0
        }
    }
}
