package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.Resolution
import app.data.entity.ProjectEntity
import app.timeline2.NativeProject
import app.project.state.ProjectOverview
import us.renbenix.cyvevia.database.DatabaseEntity
import us.renbenix.cyvevia.database.EntityType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 工程管理仓库接口
 *
 * Projects of both types (native and imported template projects) as stored rows, and the config
 * of the project that is open in the editor. The member names are the ones its callers use.
 */
interface ProjectManageRepository {

    /**
     * The open project's config. Callers read the same flow through observeCurrentProject,
     * projectConfig, projectSettings and projectConfigFlow.
     */
    fun projectConfigState(): ProjectConfigState

    fun observeCurrentProject(): ProjectConfigState = projectConfigState()

    fun projectConfig(): ProjectConfigState = projectConfigState()

    fun projectSettings(): ProjectConfigState = projectConfigState()

    fun projectConfigFlow(): StateFlow<ProjectConfig> = projectConfigState().state

    /** Makes [config] the open project's config. */
    fun updateConfig(config: ProjectConfig)

    /** The home list's cards of every native project, again on each change of the table. */
    fun observeProjectList(): Flow<List<ProjectOverview>>

    /**
     * The project of this id and type: a NativeProject or a TemplateProject, null when no row
     * matches or the type is UNSUPPORTED.
     */
    suspend fun createProjectByType(projectId: String, projectType: ProjectType): Project?

    /** The stored project version, null when no native project has this id. */
    suspend fun getProjectSnapshot(projectId: String): Int?

    /**
     * Creates a native project of [config] with a new id and its root composition; emits the
     * project, or null when it could not be stored.
     */
    fun createProject(config: ProjectConfig, owner: ProjectOwner): Flow<NativeProject?>

    /** Sets the owner of a native project, or the user of a template project. */
    suspend fun createProject(projectId: String, projectType: ProjectType, owner: ProjectOwner)

    /** Renames the project of this id and type. */
    suspend fun createProjectWithPath(projectId: String, projectType: ProjectType, name: String)

    /** Deletes the project of this id and type with all it holds. */
    suspend fun createProjectOfType(projectId: String, projectType: ProjectType)

    /** Every stored row of the project, grouped by type (what saveProjectMapping takes back). */
    suspend fun getProjectConfig(projectId: String): Map<EntityType, List<DatabaseEntity>>

    /** Stores a project row together with its content rows; false when nothing was stored. */
    suspend fun saveProjectMapping(project: ProjectEntity, items: List<DatabaseEntity>): Boolean

    /** Stores [cover] as the project's cover path. */
    suspend fun renameProject(projectId: String, cover: String)

    /** The composition name serial. */
    suspend fun updateProjectIdInt(serial: Int, projectId: String)

    /** The camera name serial. */
    suspend fun updateProjectIdValue(serial: Int, projectId: String)

    /** The empty object name serial. */
    suspend fun updateProjectVersion(projectId: String, serial: Int)

    suspend fun updateShowGrid(projectId: String, show: Boolean)

    /** The preview level (scale of the preview against the project resolution). */
    suspend fun updateProjectFloat(projectId: String, level: Float)

    /** The export resolution. */
    suspend fun updateProjectResolutionAsync(projectId: String, resolution: Resolution)

    /** The project's length in frames, the end of its last layer (FrameIndexCoroutine): stored and in the open config. */
    suspend fun updateProjectResolution(projectId: String, frameCount: Int)

    /** The version the project's data has been migrated to. */
    suspend fun updateProjectVersionInfo(projectId: String, version: ProjectVersion)

    /** Stores the unlock state (the juice amount of an imported project) of the project of this id. */
    suspend fun updateProjectInt(projectId: String, unlockState: Int)
}

/** One StateFlow of the open project's config, under each name its readers use. */
class ProjectConfigState(val state: StateFlow<ProjectConfig>) {
    val flow: StateFlow<ProjectConfig> get() = state
    val config: StateFlow<ProjectConfig> get() = state
    val value: ProjectConfig get() = state.value
}
