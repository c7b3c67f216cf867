package us.renbenix.cyvevia.repository

import android.graphics.Bitmap
import app.data.entity.ProjectEntity
import app.replace3.ProjectReplaceResult
import app.replace3.ReplaceResults
import app.replace3.ReplaceTargets
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.TemplateProject
import com.renbenix.cyvevia.model.domain.Project
import com.renbenix.cyvevia.model.domain.ProjectOriginType

/**
 * 云项目仓库
 *
 */
interface CloudProjectRepository {
    suspend fun createProject(sourceId: String,
        originType: ProjectOriginType,
        sourceType: String,
        forceRefresh: Boolean): kotlin.Result<Project>

    /** The stored project, read as the replace steps and the implementation do. */
    suspend fun loadProject(projectId: String): ProjectEntity?

    /**
     * The path of the template's meta file under [templateVersion], null when it could not be had.
     */
    suspend fun getMetaFilePath(projectId: String,
            templateVersion: String): String?

    suspend fun findCloudResource(packageId: String,
            itemId: String): kotlin.Result<Project>

    /** The replace targets of the imported template [projectId]; null when it is not stored. */
    suspend fun loadReplaceTargets(projectId: String): ReplaceTargets?

    /**
     * These two methods return plain Result, which resolves to a Result type in this package if
     * one exists and otherwise to kotlin.Result. The other methods name kotlin.Result explicitly.
     */
    suspend fun deleteProjectRows(projectId: String): Result<Unit>

    suspend fun deleteImportedProject(projectId: String): Result<Unit>

    suspend fun saveProjectTrack(
        project: ProjectEntity,
        composition: CompositionLayer): kotlin.Result<Unit>

    /**
     * 保存项目配置改变
     */
    suspend fun saveProjectParams(
        project: ProjectEntity,
        newParams: Map<String, CompositionContent>): kotlin.Result<Unit>

    /**
     * 更新项目时间线
     */
    suspend fun updateTimeline(projectId: String, added: ReplaceResults,
                               removed: ReplaceTargets): ProjectReplaceResult

    /**
     * 上传封面
     *
     * @param projectId
     * @param thumb
     */
    suspend fun uploadCover(projectId: String, thumb: Bitmap): kotlin.Result<String?>

    /** The signed-in account's cloud projects. */
    suspend fun getMyProjectList(): kotlin.Result<List<Project>>

    /**
     * The cloud project [projectId] of [sourceType] ("app" or "ugc") fetched and imported into the
     * local list, reached through [originType].
     */
    suspend fun getCloudProject(projectId: String, originType: ProjectOriginType, sourceType: String): kotlin.Result<TemplateProject>

    /** The template project made from the cloud project [sourceId] (createProject); a failure when it is none. */
    suspend fun getProject(sourceId: String,
        originType: ProjectOriginType,
        sourceType: String,
        forceRefresh: Boolean): kotlin.Result<TemplateProject> =
        createProject(sourceId, originType, sourceType, forceRefresh).mapCatching { it as TemplateProject }
}
