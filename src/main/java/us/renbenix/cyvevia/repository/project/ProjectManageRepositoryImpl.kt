/*
 * Stores project records through the DAO and mirrors each change into a state flow that holds the
 * config of the project currently open. DAO work runs on the injected dispatcher. Reading a stored
 * row and then writing it back, template renames, deletes and the unlock upsert all run under one
 * shared mutex. Each setter writes the store first, then changes configState only when the
 * config's id equals the given project id, so edits to other projects leave the open config
 * untouched. The list screen reads observeProjectList, and the open project's config is read
 * through configHolder.
 */
package us.renbenix.cyvevia.repository.project

import com.dormelia.cyvevia.datasource.local.project.imported.LocalImportProjectDatasource
import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.Resolution
import app.data.entity.ProjectEntity
import app.data.entity.ProjectUnlockEntity
import app.timeline2.NativeProject
import app.project.state.ProjectOverview
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import mapper.toOverview
import mapper.toProject
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType
import us.renbenix.cyvevia.database.dao.ProjectDao

class ProjectManageRepositoryImpl(
  internal val projectDao: ProjectDao,
  private val localTemplateProjectDatasource: LocalImportProjectDatasource,
  private val dispatcher: CoroutineDispatcher
) : ProjectManageRepository {

  /**
   * kotlinx Mutex is not reentrant, so code already inside withLock must not call updateEntity or
   * another locked method, or it suspends forever.
   */
  internal val mutex: Mutex = Mutex()


  /**
   * The flow always holds a config, even before updateConfig is first called: an empty one with
   * no id, which matches no stored project.
   */
  internal val configState: MutableStateFlow<ProjectConfig> = MutableStateFlow(
    ProjectConfig(
      id = "", name = "", nameSerial = 0, version = ProjectVersion.CURRENT_VERSION,
      ratio = AspectRatio.SQUARE, resolutionWidth = 0, resolutionHeight = 0, fps = FrameRate.FPS30,
      isShowGrid = false, previewLevel = 1f, origin = ProjectOriginType.LOCAL, sourceProjectId = ""
    )
  )
  /**
   * Holders of this view can observe the config but not set it; only updateConfig and the setters
   * below change it.
   */
  private val configHolder = ProjectConfigState(configState.asStateFlow())

  override fun projectConfigState(): ProjectConfigState = configHolder

  override fun updateConfig(config: ProjectConfig) {
    // Replaces the whole config with no id check. For example, after opening "b", later updates
    // for "a" are skipped by updateOpenConfig.
    configState.update { config }
  }

  /** Applies [change] to the open project's config when [projectId] is the open project. */
  private inline fun updateOpenConfig(projectId: String, change: (ProjectConfig) -> ProjectConfig) {
    // The id check and the change happen in one atomic update that is retried if another thread
    // changed the value in between, so change may run more than once and must have no side
    // effects.
    configState.update { c -> if (c.id == projectId) change(c) else c }
  }

  /** Rewrites the stored native project row; false when there is none. */
  private suspend fun updateEntity(projectId: String, change: (ProjectEntity) -> ProjectEntity): Boolean =
    withContext(dispatcher) {
      mutex.withLock {
        // A missing row writes nothing and yields false. The callers in this class do not read the
        // result and still apply updateOpenConfig.
        val entity = projectDao.getProjectEntity(projectId) ?: return@withLock false
        projectDao.updateProjectEntity(change(entity))
        true
      }
    }

  /**
   * Each DAO emission maps every entity to a Project and then to an overview on the dispatcher.
   * distinctUntilChanged drops a list equal to the one before it.
   */
  override fun observeProjectList(): Flow<List<ProjectOverview>> =
    projectDao.observeProjectList().map { projects ->
      projects.map { it.toProject().toOverview() }
    }.flowOn(dispatcher).distinctUntilChanged()

  /**
   * A null result from lookupProjectType passes through the cast as null.
   */
  override suspend fun createProjectByType(projectId: String, projectType: ProjectType): Project? =
    withContext(dispatcher) { lookupProjectType(projectId, projectType) as Project? }

  override suspend fun getProjectSnapshot(projectId: String): Int? =
    withContext(dispatcher) { projectVersion(projectId) }

  /**
   * The flow is cold, so nothing runs until it is collected, and each collection runs
   * projectCreateFlow again, emitting into that collector.
   */
  override fun createProject(config: ProjectConfig, owner: ProjectOwner): Flow<NativeProject?> = flow {
    projectCreateFlow(this, config, owner)
  }.flowOn(dispatcher)

  override suspend fun createProject(projectId: String, projectType: ProjectType, owner: ProjectOwner) {
    withContext(dispatcher) {
      saveProjectByType(this@ProjectManageRepositoryImpl, projectType, projectId, owner)
    }
  }

  /**
   * Both the native project's name and the template project's name change, each only for its own
   * type.
   */
  override suspend fun createProjectWithPath(projectId: String, projectType: ProjectType, name: String) {
    // The NATIVE branch is not wrapped in withLock because updateEntity takes the mutex itself.
    when (projectType) {
      ProjectType.NATIVE -> {
        updateEntity(projectId) { it.copy(projectName = name) }
        updateOpenConfig(projectId) { it.copy(name = name) }
      }
      ProjectType.TEMPLATE -> withContext(dispatcher) {
        mutex.withLock {
          // If there is no composition row, nothing is written.
          projectDao.getProjectComposition(projectId)?.let {
            projectDao.updateComposition(it.copy(name = name))
          }
        }
      }
      ProjectType.UNSUPPORTED -> Unit
    }
  }

  override suspend fun createProjectOfType(projectId: String, projectType: ProjectType) {
    withContext(dispatcher) {
      // Both deletions hold the mutex, so they cannot interleave with updateEntity or the other
      // locked calls.
      mutex.withLock {
        when (projectType) {
          // configState is not reset here, so a deleted open project's config stays until
          // updateConfig replaces it.
          ProjectType.NATIVE -> projectDao.deleteProjectGraphById(projectId)
          // An imported project's files go first; its row goes even if they could not be removed.
          ProjectType.TEMPLATE -> {
            localTemplateProjectDatasource.deleteProject(projectId)
            projectDao.deleteTemplateProject(projectId)
          }
          ProjectType.UNSUPPORTED -> Unit
        }
      }
    }
  }

  override suspend fun getProjectConfig(projectId: String): Map<EntityType, List<DatabaseEntity>> =
    withContext(dispatcher) { projectDao.loadProjectEntities(projectId) }

  override suspend fun saveProjectMapping(project: ProjectEntity, items: List<DatabaseEntity>): Boolean =
    withContext(dispatcher) { projectBatchSave(project, items) }

  override suspend fun renameProject(projectId: String, cover: String) {
    withContext(dispatcher) { projectDao.updateProjectCover(projectId, cover) }
    // The store write finishes before the flow changes. If the DAO call throws, the open config
    // keeps its old value.
    updateOpenConfig(projectId) { it.copy(cover = cover) }
  }

  override suspend fun updateProjectIdInt(serial: Int, projectId: String) {
    // The serial is stored as compositionNameSerial in the row and as nameSerial in the config.
    updateEntity(projectId) { it.copy(compositionNameSerial = serial) }
    updateOpenConfig(projectId) { it.copy(nameSerial = serial) }
  }

  override suspend fun updateProjectIdValue(serial: Int, projectId: String) {
    // A single DAO column update with no read of the row first, done outside the mutex.
    withContext(dispatcher) { projectDao.updateCameraNameSerial(projectId, serial) }
    updateOpenConfig(projectId) { it.copy(cameraNameSerial = serial) }
  }

  override suspend fun updateProjectVersion(projectId: String, serial: Int) {
    withContext(dispatcher) { projectDao.updateEmptyObjectNameSerial(projectId, serial) }
    updateOpenConfig(projectId) { it.copy(emptyObjectNameSerial = serial) }
  }

  override suspend fun updateShowGrid(projectId: String, show: Boolean) {
    withContext(dispatcher) { projectDao.updateShowGrid(projectId, show) }
    updateOpenConfig(projectId) { it.copy(isShowGrid = show) }
  }

  override suspend fun updateProjectFloat(projectId: String, level: Float) {
    withContext(dispatcher) { projectDao.updateScaleLevel(projectId, level) }
    updateOpenConfig(projectId) { it.copy(previewLevel = level) }
  }

  override suspend fun updateProjectResolutionAsync(projectId: String, resolution: Resolution) {
    // The row keeps resolution.name while the config keeps the Resolution value itself.
    updateEntity(projectId) { it.copy(exportResolution = resolution.name) }
    updateOpenConfig(projectId) { it.copy(exportResolution = resolution) }
  }

  override suspend fun updateProjectResolution(projectId: String, frameCount: Int) {
    updateEntity(projectId) { it.copy(frameCount = frameCount) }
    updateOpenConfig(projectId) { it.copy(frameCount = frameCount) }
  }

  override suspend fun updateProjectVersionInfo(projectId: String, version: ProjectVersion) {
    // The version is written only to the store; configState keeps its version field unchanged.
    withContext(dispatcher) { setProjectVersionCode(this@ProjectManageRepositoryImpl, version, projectId) }
  }

  /** Inserts or replaces the project's unlock row under the mutex (as ProjectUpsertCoroutine does). */
  override suspend fun updateProjectInt(projectId: String, unlockState: Int) {
    // The lock is taken before switching to the dispatcher, the reverse of the order in
    // updateEntity, but both paths hold the same mutex.
    mutex.withLock {
      withContext(dispatcher) {
        // When getProject finds no row, a new unlock row is inserted with the given id. Otherwise
        // the found row's projectId is reused.
        projectDao.getProject(projectId)?.let { projectDao.updateProject(ProjectUnlockEntity(it.projectId, unlockState)) }
          ?: projectDao.insertProject(ProjectUnlockEntity(projectId, unlockState))
      }
    }
  }
}
