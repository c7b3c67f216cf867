package us.renbenix.cyvevia.repository.project

import com.dormelia.cyvevia.datasource.local.project.imported.LocalImportProjectDatasource
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.Resolution
import app.data.entity.ProjectEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mapper.toEntity
import app.timeline2.TemplateProject
import model.create
import us.renbenix.cyvevia.database.dao.ProjectDao
import java.util.UUID

class ProjectRepositoryImpl2(
  private val projectDao: ProjectDao,
  private val localTemplateProjectDatasource: LocalImportProjectDatasource,
  private val dispatcher: CoroutineDispatcher
) : ProjectManageRepository {

  private val mutex: Mutex = Mutex()


  /**
   * The flow always holds a config, even before updateConfig is first called.
   */
  private val configState: MutableStateFlow<ProjectConfig> =
    MutableStateFlow(ProjectConfig.create("", ""))
  override val configFlow: StateFlow<ProjectConfig> = configState.asStateFlow()

  override fun updateConfig(config: ProjectConfig): StateFlow<ProjectConfig> {
    configState.update { config }
    return configFlow
  }

  override suspend fun addResources(composition: ProjectEntity, resources: List<UiResource>) {
    withContext(dispatcher) {
      projectDao.addResources(composition, resources)
    }
  }

  override suspend fun deleteProject(uuid: String) {
    withContext(dispatcher) {
      // The three deletions are separate calls. If one throws, the ones after it do not run.
      localTemplateProjectDatasource.deleteProject(ProjectType.Create, uuid)
      projectDao.deleteProjectResponse(ProjectType.Create, uuid)
      projectDao.deleteProjectCache(uuid)
    }
  }

  override suspend fun deleteProjectOfType(projectId: String, type: ProjectType) =
    withContext(dispatcher) {
      localTemplateProjectDatasource.deleteProject(type, projectId)
      projectDao.deleteProjectResponse(type, projectId)
      projectDao.deleteProjectCache(projectId)
    }

  /**
   * Both the composition title and the project name change, and only for projects of the Create
   * type.
   */
  override suspend fun renameProject(uuid: String, name: String) = withContext(dispatcher) {
    projectDao.updateUseCompositionTitle(ProjectType.Create, uuid, name)
    projectDao.updateProjectName(ProjectType.Create, uuid, name)
  }

  override suspend fun setProjectIndex(projectId: String, index: Int) {
    withContext(dispatcher) {
      projectDao.updateProjectIndex(ProjectType.Create, projectId, index)
    }
  }

  /**
   * Arguments come as (index, projectId), the reverse of setProjectIndex, and are swapped when
   * passed to the DAO.
   */
  override suspend fun setProjectOrder(index: Int, projectId: String) {
    withContext(dispatcher) {
      projectDao.updateProjectOrder(ProjectType.Create, projectId, index)
    }
  }

  override suspend fun isProjectAvailable(projectId: String, type: ProjectType): Boolean =
    when (type) {
      ProjectType.Create -> projectDao.deleteProjectFiles(projectId)
      ProjectType.Template -> projectDao.deleteProjectCache(projectId) > 0
      ProjectType.Papi -> false
    }

  override suspend fun setProjectProgress(projectId: String, progress: Int): Any =
    withContext(dispatcher) {
      projectDao.updateProjectProgress(ProjectType.Create, projectId, progress)
    }

  override suspend fun updateFrameLabel(
    projectId: String,
    info: FrameLabelInfo?,
    safety: Boolean,
    first: Boolean
  ): Any? =
    withContext(dispatcher) {
      projectDao.updateFrameLabel(projectId, info, safety, first)
    }

  override suspend fun setProjectOfType(id: String, type: ProjectType, owner: ProjectOwner) {
    withContext(dispatcher) {
      projectDao.updateProjectOwner(type, id, owner)
    }
  }

  override suspend fun copyProject(projectId: String, type: ProjectType, name: String) =
    withContext(dispatcher) {
      projectDao.duplicateProject(type, projectId, name)
    }

  override fun setFrameLabel(frameIndex: Int) {
    // The label is derived once from the current config, then written back atomically.
    val frameLabel = configState.value.frameLabel?.copy(frameIndex)
      ?: FrameLabelInfo(frameIndex, listOf())
    configState.update { c ->
      c.copy(
        frameLabel = frameLabel
      )
    }
  }

  override suspend fun loadProjectMap(id: String) =
    mutex.withLock {
      projectDao.getProjectMap(id)
    }

  override suspend fun updateResolution(projectId: String, resolution: Resolution): Any? =
    withContext(dispatcher) {
      projectDao.updateProjectSetting(projectId, resolution = resolution)
    }

  override suspend fun updateProjectRotation(
    projectId: String,
    rotation: Int
  ) {
    withContext(dispatcher) {
      projectDao.updateProjectSetting(
        projectId,
        rotation = rotation
      )
    }
  }

  override suspend fun updateProjectSpeed(projectId: String, speed: Float) {
    withContext(dispatcher) {
      projectDao.updateProjectSetting(projectId, speed = speed)
    }
  }

  override fun observeRecentProjects() =
    projectDao.observeProjectList().map { projects ->
      projects.filterNotNull()
    }.flowOn(dispatcher).distinctUntilChanged()

  override fun observeAllProjects() =
    projectDao.observeProjects().map { projects ->
      projects.filterNotNull()
    }.flowOn(dispatcher).distinctUntilChanged()

  override suspend fun duplicateProject(direction: TemplateProject, title: String) {
    val id = UUID.randomUUID().toString()
    // Files are copied before any row is inserted, so a failed copy returns without leaving a
    // database row that points at a missing project.
    localTemplateProjectDatasource.copyProject(direction.id, id).onFailure {
      return
    }
    val previewImage = localTemplateProjectDatasource.getProjectName(
      id,
      direction.updateTime?.toString() ?: "1"
    )
    // One timestamp is reused, so the copy's createTime and updateTime are always equal.
    val currentTimeMillis = System.currentTimeMillis()
    // The copy keeps every other field of the source and gets only a fresh random id, times, title
    // and preview image.
    val composition = direction.copy(
      id = id,
      createTime = currentTimeMillis,
      updateTime = currentTimeMillis,
      title = title,
      previewImage = previewImage
    )
    projectDao.insertProject(composition.toEntity())
  }

  override fun saveProject(config: ProjectConfig, owner: ProjectOwner) = flow {
    emit(config to owner)
  }.flowOn(dispatcher)

  override suspend fun removeProject(projectId: String) =
    withContext(dispatcher) { projectDao.deleteProjectCache(projectId) }

  override suspend fun updateProjectVersion(projectId: String, version: ProjectVersion) =
    withContext(dispatcher) {
      // The version is stored by ordinal, so reordering the ProjectVersion constants changes what
      // already stored values mean.
      projectDao.updateProjectVersion(ProjectType.Create, projectId, version.ordinal)
    }

  /**
   * The status comes first and the project id second.
   */
  override suspend fun updateProjectStatus(status: Int, projectId: String) = withContext(dispatcher) {
    projectDao.updateProjectStatus(ProjectType.Create, projectId, status)
  }

  override suspend fun updateProjectFlag(projectId: String, flag: Boolean) {
    withContext(dispatcher) {
      projectDao.setProjectFlag(ProjectType.Create, projectId, flag)
    }
  }

  override fun observeProject(projectId: String): Flow<*> =
    projectDao.observeProject(projectId).flowOn(dispatcher)


}
