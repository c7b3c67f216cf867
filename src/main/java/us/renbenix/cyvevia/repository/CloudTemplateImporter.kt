/*
 * Imports a cloud template as a local project: it fetches the template by source id, saves its
 * meta, cover, resource and UGC files locally, builds a TemplateProject from the saved data and
 * upserts it through the project DAO. Each stage that fails returns early with a Result.failure
 * wrapping an ImportFailedException whose message comes from ImportFailedReason, so the datasource
 * exceptions never reach the caller. All settings are fixed at construction, and one importProject
 * call runs the whole chain.
 */
package us.renbenix.cyvevia.repository

import com.dormelia.cyvevia.datasource.local.project.imported.IOErrorException
import com.dormelia.cyvevia.datasource.local.project.imported.JsonParseErrorException
import com.dormelia.cyvevia.datasource.local.project.imported.LowAppVersionException
import com.dormelia.cyvevia.datasource.local.project.imported.LowProjectVersionException
import com.dormelia.cyvevia.datasource.remote.TemplateSource
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import app.timeline2.TemplateProject
import mapper.toEntity
import kotlin.math.roundToInt
import java.util.UUID
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason

class CloudTemplateImporter(
    private val repository: CloudProjectRepositoryImpl,
    private val sourceId: String,
    private val sourceType: String,
    private val forceRefresh: Boolean,
    private val origin: ProjectOriginType
) {
    /**
     * Steps run strictly in order, since each needs the previous stage's value: fetch, local save,
     * cover lookup, project build, database write.
     */
    suspend fun importProject(): Result<TemplateProject>{
        // Matched case-insensitively; any other type falls back to APP rather than failing.
        val templateSource = when(sourceType.lowercase()){
            "app" -> TemplateSource.APP
            "ugc" -> TemplateSource.UGC
            else -> TemplateSource.APP
        }
        val remoteTemplate = repository.remoteTemplateDataSource.fetchTemplateList(sourceId, templateSource, forceRefresh)
        if(remoteTemplate.isFailure){
            // The failure is classified by its exact message text; any other text or a null
            // message gives UNKNOWN.
            val errorMsg = when(remoteTemplate.exceptionOrNull()?.message){
                "PARTICLE_UNSUPPORTED" -> ImportFailedReason.PARTICLE_CODE_NOT_SUPPORTED.msg
                "PRESET_UNSUPPORTED" -> ImportFailedReason.PRESET_CODE_NOT_SUPPORTED.msg
                "NETWORK_ERROR" -> ImportFailedReason.NETWORK_ERROR.msg
                "RESOURCE_NOT_FOUND" -> ImportFailedReason.DOWNLOAD_RESOURCE_NOT_FOUND.msg
                "CLOUD_PROJECT_NOT_FOUND" -> ImportFailedReason.CLOUD_PROJECT_NOT_FOUND.msg
                else -> ImportFailedReason.UNKNOWN.msg
            }
            return Result.failure(ImportFailedException(errorMsg))
        }

        // Reached only on success; the !! throws if the success value itself is null.
        val templateModel = remoteTemplate.getOrNull()!!

        // This fresh UUID only names the local save; the stored project takes its id from the
        // saved template instead.
        val newProjectId = UUID.randomUUID().toString()

        // A missing resource file path is passed as an empty string.
        val localTemplate = repository.localImportDatasource.saveProjectResource(newProjectId, templateModel.metaFilePath, templateModel.coverFilePath, templateModel.resourceFilePath ?: "", templateModel.ugcInfoFilePath)
        if(localTemplate.isFailure){
            // Here the exception's class, not its message, picks the reason; if no exception is
            // present the elvis branch returns UNKNOWN directly.
            val errorMsg = localTemplate.exceptionOrNull()?.let {
                when(it){
                    is LowAppVersionException -> ImportFailedReason.LOW_APP_VERSION.msg
                    is LowProjectVersionException -> ImportFailedReason.LOW_PROJECT_VERSION.msg
                    is IOErrorException -> ImportFailedReason.IO_ERROR.msg
                    is JsonParseErrorException -> ImportFailedReason.JSON_PARSE_ERROR.msg
                    else -> ImportFailedReason.UNKNOWN.msg
                }
            } ?: return Result.failure(ImportFailedException(ImportFailedReason.UNKNOWN.msg))
            return Result.failure(ImportFailedException(errorMsg))
        }

        val cloudTemplate = localTemplate.getOrNull()!!

        // A template with no update time is passed "1" in its place. The datasource answers with the
        // path of the saved cover.
        val coverPath = repository.localImportDatasource.getCoverPath(cloudTemplate.id, if(cloudTemplate.updateTime == null) "1" else cloudTemplate.updateTime.toString())

        // Width and height are read from indices 0 and 1 and become null when the list is shorter.
        val size = cloudTemplate.fullFrameSize
        val createTime = System.currentTimeMillis()

        // Frame count is duration times fps, rounded: 2.5 s at 30 fps gives 75. An fps missing
        // from FrameRate.map is stored as FPS30. The copy then fills cover, user, bytes,
        // description URL and juice amount from the cover lookup and the remote model.
        val project = TemplateProject(
            id = cloudTemplate.id,
            createTime = createTime,
            lastVisitTime = createTime,
            name = cloudTemplate.name,
            cover = null,
            userId = null,
            updateTime = cloudTemplate.updateTime,
            width = size.getOrNull(0),
            height = size.getOrNull(1),
            author = cloudTemplate.shareInfo?.author ?: "",
            frameCount = (cloudTemplate.duration * cloudTemplate.fps).roundToInt(),
            fps = FrameRate.map[cloudTemplate.fps] ?: FrameRate.FPS30,
            isTemplate = false,
            bytes = 0,
            descUrl = null,
            juiceAmount = 0,
            isImportProject = true,
            origin = origin,
            sourceProjectId = sourceId,
            version = 0
        ).copy(
            cover = coverPath,
            userId = templateModel.userId,
            bytes = templateModel.bytes,
            descUrl = templateModel.descVideoUrl,
            juiceAmount = templateModel.juiceAmount
        )

        val projectEntity = project.toEntity()

        val result =  repository.projectDao.upsertProjectComposition(projectEntity)

        // A zero or negative row id is reported as a database error, and the built project
        // is not returned.
        if(result <= 0) return Result.failure(ImportFailedException(ImportFailedReason.DB_ERROR.msg))
        return Result.success(project)
    }
}
