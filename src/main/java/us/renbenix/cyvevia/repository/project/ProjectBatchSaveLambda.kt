/*
 * Saves one project row with its item rows through projectDao.saveProjectWithItems while holding
 * the repository's shared mutex, and returns the DAO's result.
 */
package us.renbenix.cyvevia.repository.project

import app.data.entity.ProjectEntity
import us.renbenix.cyvevia.database.DatabaseEntity

internal suspend fun ProjectManageRepositoryImpl.projectBatchSave(project: ProjectEntity, layers: List<DatabaseEntity>): Boolean {
    mutex.lock()
    try {
      return projectDao.saveProjectWithItems(project, layers)
    }
    finally {
      // Released in finally, so a save that throws does not leave the mutex held.
      mutex.unlock()
    }
  }
