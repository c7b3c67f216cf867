package us.renbenix.cyvevia.repository

import android.graphics.Bitmap
import app.data.entity.ProjectEntity
import app.replace3.ReplaceResults
import app.replace3.ReplaceTargets
import app.timeline2.CompositionLayer
import com.renbenix.cyvevia.model.domain.ProjectOriginType

/**
 * 云项目仓库
 *
 */
interface CloudProjectRepository {
    suspend fun createProject(replaceProjectId: String,
        originType: ProjectOriginType,
        categoryName: String,
        replaceUseCase: Boolean): kotlin.Result<Project>

    suspend fun loadAlbumProject(id: String): kotlin.Result<AlbumProjectLoadResult>

    /**
     * 修改项目名称
     */
    suspend fun renameProject(projectId: String,
            newName: String): kotlin.Result<BoolResult>

    suspend fun findCloudResource(packageId: String,
            itemId: String): kotlin.Result<Project>

    /**
     * These two methods return plain Result, which resolves to a Result type in this package if
     * one exists and otherwise to kotlin.Result. The other methods name kotlin.Result explicitly.
     */
    suspend fun addAlbumItem(projectId: String): Result<AlbumItem>

    suspend fun setAlbumSource(projectId: String): Result<Unit>

    suspend fun saveProjectTrack(
        project: ProjectEntity,
        composition: CompositionLayer): kotlin.Result<Unit>

    /**
     * 保存项目配置改变
     */
    suspend fun saveProjectParams(
        project: ProjectEntity,
        newParams: Map<String, Any?>): kotlin.Result<Unit>

    /**
     * 更新项目时间线
     */
    suspend fun updateTimeline(projectId: String, added: ReplaceResults,
                               removed: ReplaceTargets): kotlin.Result<MoveTaskOperations>

    /**
     * 上传封面
     *
     * @param projectId
     * @param thumb
     */
    suspend fun uploadCover(projectId: String, thumb: Bitmap): kotlin.Result<String?>
}
