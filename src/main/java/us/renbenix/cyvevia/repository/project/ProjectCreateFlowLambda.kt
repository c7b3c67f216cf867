/*
 * Creates a new native project and stores its row together with a root composition row. It then
 * reports the outcome to the collector: the NativeProject on success, or null when the DAO returns
 * false. It does not take the repository mutex.
 */
package us.renbenix.cyvevia.repository.project

import com.huawei.hms.activity.ActivityUtils
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOwner
import app.data.entity.CompositionEntity
import app.data.entity.ProjectEntity
import kotlinx.coroutines.flow.FlowCollector
import app.timeline2.NativeProject
import mapper.transToEntity

internal suspend fun ProjectManageRepositoryImpl.projectCreateFlow(collector: FlowCollector<NativeProject?>, config: ProjectConfig, owner: ProjectOwner) {
    var projectId: String = ActivityUtils.generateUuid("toString(...)")
    // One timestamp fills both time arguments, so a new project's two times start equal.
    var createAt: Long = System.currentTimeMillis()
    // The config gets the new id, so the config and the project carry the same id.
    var projectConfig: ProjectConfig = config.copy(id = projectId)
    var project: NativeProject = NativeProject(
      projectId,
      createAt,
      createAt,
      projectConfig,
      false,
      owner
    )
    // The root composition's parent is the project itself.
    var entity:
    CompositionEntity = CompositionEntity(ActivityUtils.generateUuid("toString(...)"), projectId, projectId, null)
    var projectEntity: ProjectEntity = project.transToEntity("")
    // The project and its root composition are saved in one DAO call, and only its boolean decides
    // what is emitted. If the call throws, nothing reaches the collector.
    var success: Boolean = projectDao.saveProjectWithComposition(projectEntity, entity)
    if(success) {
      collector.emit(project)
    }
    else {
      collector.emit(null)
    }
  }
