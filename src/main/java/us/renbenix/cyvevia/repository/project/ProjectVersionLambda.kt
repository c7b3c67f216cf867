/*
 * Reads a project's stored projectVersion under the mutex, or null when no row has that id.
 */
package us.renbenix.cyvevia.repository.project

internal suspend fun ProjectManageRepositoryImpl.projectVersion(id: String): Int? {
    mutex.lock()
    try {
      return projectDao.getProjectEntity(id)?.projectVersion
    }
    finally {
      mutex.unlock()
    }
  }
