package us.renbenix.cyvevia.repository.project

import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.Resolution
import app.data.entity.ProjectEntity
import app.timeline2.TemplateProject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.a1_2

/**
 * 工程管理仓库接口
 */
interface ProjectManageRepository {

    /**
     * Keyed by a whole ProjectConfig rather than a projectId, and returns a1_2 rather than Flow.
     */
    fun observeProjectConfig(config: ProjectConfig): a1_2<*>

    /**
     * Watches one project by id, while observeProjectList and observeAllProjects take no id.
     */
    fun observeProject(projectId: String): Flow<*>

    /**
     * The result is Any?, so callers must cast it and handle null themselves.
     */
    suspend fun getProjectConfig(projectId: String): Any?

    suspend fun updateFrameLabel(
        projectId: String,
        frameLabel: FrameLabelInfo,
        updateConfig: Boolean,
        persist: Boolean
    ): Any?

    suspend fun updateProjectStatus(
        projectId: String,
        status: Int
    ): Any?

    suspend fun createProjectOfType(
        projectId: String,
        projectType: ProjectType,
        owner: ProjectOwner
    ): Any?

    fun createProject(config: ProjectConfig, owner: ProjectOwner): Flow<*>

    suspend fun getProjectOfType(projectId: String, projectType: ProjectType): Any?

    suspend fun updateProjectOrder(
        projectId: String,
        order: Int
    ): Any?

    fun observeProjectList(): Flow<*>

    suspend fun renameProject(
        projectId: String,
        name: String
    ): Any?

    fun observeAllProjects(): Flow<*>

    /**
     * Takes no id, so the implementation decides which project is current.
     */
    fun observeCurrentProject(): a1_2<*>

    /**
     * items is List<*>, so element types are not checked at compile time.
     */
    suspend fun saveProject(project: ProjectEntity, items: List<*>): Any?

    suspend fun deleteProjectOfType(projectId: String, projectType: ProjectType): Any?

    suspend fun createProjectByType(
        projectId: String,
        projectType: ProjectType,
        name: String
    ): Any?

    fun setProjectFilter(filter: Int)

    /**
     * Takes only the id; deleteProjectOfType is the variant that also needs a ProjectType.
     */
    suspend fun deleteProject(projectId: String): Any?

    suspend fun updateProjectResolution(
        projectId: String,
        resolution: Resolution
    ): Any?

    suspend fun updateProjectWidth(
        projectId: String,
        width: Int
    ): Any?

    suspend fun updateProjectScale(
        projectId: String,
        scale: Float
    ): Any?

    suspend fun updateProjectFlag(flag: Int, projectId: String): Any?

    suspend fun applyTemplate(template: TemplateProject, projectId: String): Any?

    suspend fun updateProjectLevel(level: Int, projectId: String): Any?

    suspend fun refreshProject(projectId: String): Any?

    suspend fun updateProjectVersion(
        projectId: String,
        version: ProjectVersion
    ): Any?

    suspend fun updateProjectFixed(
        projectId: String,
        isPinned: Boolean
    ): Any?
}
