package us.renbenix.cyvevia.repository.project

import app.data.entity.ProjectEntity

internal suspend fun OfflineFirstProjectManageRepository.`projectBatchSave`(project: ProjectEntity, layers: List<Any?>): Boolean {
    // Holding the shared mutex keeps this batch write from interleaving with other guarded reads
    // and writes; finally releases it even if the insert throws.
    mutex.lock()
    try {
      return projectDao.insertCompositionLayers(project, layers)
    }
    finally {
      mutex.unlock()
    }
  }
