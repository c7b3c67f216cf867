/*
 * Loads one project by id under the mutex and maps it by type. Native projects come from project
 * rows through toProject, templates from template rows through TemplateProjectMapper, and
 * UNSUPPORTED gives null.
 */
package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.domain.ProjectType
import app.data.entity.ProjectEntity
import app.data.entity.TemplateProjectEntity
import mapper.TemplateProjectMapper
import mapper.toProject

internal suspend fun ProjectManageRepositoryImpl.lookupProjectType(id: String, type: ProjectType): Any? {
    mutex.lock()
    try {
      // A missing row also yields null for NATIVE and TEMPLATE, so a null result alone does not
      // tell a missing project from an unsupported one.
      return when (type) {
          ProjectType.NATIVE -> {
            var project: ProjectEntity? = projectDao.getProjectEntity(id)
            var entity = project?.run {
              project.toProject()
            }
            entity
          }
          ProjectType.TEMPLATE -> {
            var composition: TemplateProjectEntity? = projectDao.getProjectComposition(id)
            var templateProject = composition?.run {
              TemplateProjectMapper.toTemplateProject(composition)
            }
            templateProject
          }
          ProjectType.UNSUPPORTED -> {
            null
          }
      }
    }
    finally {
      // Runs even when reading or mapping throws.
      mutex.unlock()
    }
  }
