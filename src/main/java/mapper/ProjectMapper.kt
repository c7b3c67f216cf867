/*
 * Converts project data in both directions between database rows and domain objects, and builds
 * the home list card. Native projects go from row to object through toProject and back through
 * transToEntity, whose caller passes the source project id instead of it being taken from the
 * config. Template projects go out through toEntity and back through
 * TemplateProjectMapper.toTemplateProject. Origin round-trips as its type value through
 * parseOriginType. Enum columns are read back with valueOf, so a column holding a name that no
 * constant has throws IllegalArgumentException when it is read.
 */
package mapper

import app.data.entity.ProjectEntity
import app.data.entity.TemplateProjectEntity
import app.timeline2.NativeProject
import app.timeline2.TemplateProject
import app.timeline2.parseOriginType
import app.project.state.ProjectOverview
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.Resolution

/**
 * Project rows and their domain objects. Enum columns hold the constant's name; an origin that is
 * UNKNOWN is stored as LOCAL.
 */
fun ProjectEntity.toProject(): NativeProject = NativeProject(
    projectId,
    createTime,
    lastVisitTime,
    ProjectConfig(
        id = projectId,
        name = projectName,
        nameSerial = compositionNameSerial,
        version = projectVersion,
        ratio = AspectRatio.valueOf(aspectRatio),
        resolutionWidth = width,
        resolutionHeight = height,
        fps = FrameRate.valueOf(frameRate),
        cover = coverUrl,
        frameCount = frameCount,
        exportResolution = Resolution.valueOf(exportResolution),
        frameLabel = frameLabels,
        isShowGrid = isShowGrid,
        previewLevel = previewLevel,
        emptyObjectNameSerial = emptyObjectNameSerial,
        cameraNameSerial = cameraNameSerial,
        isEnabledRewardVideo = isEnabledRewardVideo,
        triedFeatureKey = triedFeatureKey,
        origin = parseOriginType(originType),
        sourceProjectId = sourceProject
    ),
    isImportProject,
    projectOwner
)

/** A project never visited (lastVisitTime 0) takes its create time as the visit time. */
fun NativeProject.transToEntity(sourceProjectId: String): ProjectEntity = ProjectEntity(
    projectId = id,
    projectName = config.name,
    projectVersion = config.version,
    createTime = createTime,
    lastVisitTime = if (lastVisitTime != 0L) lastVisitTime else createTime,
    exportResolution = config.exportResolution.name,
    aspectRatio = config.ratio.name,
    width = config.resolutionWidth,
    height = config.resolutionHeight,
    frameRate = config.fps.name,
    coverUrl = config.cover ?: "",
    frameCount = config.frameCount,
    frameLabels = config.frameLabel,
    isShowGrid = config.isShowGrid,
    previewLevel = config.previewLevel,
    emptyObjectNameSerial = config.emptyObjectNameSerial,
    compositionNameSerial = config.nameSerial,
    cameraNameSerial = config.cameraNameSerial,
    isEnabledRewardVideo = config.isEnabledRewardVideo,
    triedFeatureKey = config.triedFeatureKey,
    isImportProject = isImportProject,
    originType = (if (config.origin != ProjectOriginType.UNKNOWN) config.origin else ProjectOriginType.LOCAL).type,
    sourceProject = sourceProjectId,
    projectOwner = projectOwner
)

/**
 * A null cover or description is stored as an empty string, which toTemplateProject turns back
 * into null, so a null cover comes back null and never as an empty string. The import flag is not
 * stored. The origin is written as its own type, without the UNKNOWN-to-LOCAL substitution that
 * transToEntity makes. The frame rate goes in as the constant's name, for FrameRate.valueOf to
 * read back.
 */
fun TemplateProject.toEntity(): TemplateProjectEntity = TemplateProjectEntity(
    projectId = id,
    name = name,
    userId = userId,
    createTime = createTime,
    updateTime = updateTime,
    lastVisitTime = lastVisitTime,
    isTemplate = isTemplate,
    author = author,
    frameRate = fps.name,
    width = width,
    height = height,
    frameCount = frameCount,
    coverUrl = cover ?: "",
    descVideoUrl = descUrl ?: "",
    juiceAmount = juiceAmount,
    fileSize = bytes,
    originType = origin.type,
    sourceProject = sourceProjectId,
    version = version
)

object TemplateProjectMapper {
    /** Imported rows are always imported projects; an empty cover or description reads as null. */
    @JvmStatic
    fun toTemplateProject(entity: TemplateProjectEntity): TemplateProject = with(entity) {
        // with(entity) makes the entity's columns the unqualified names here, so each right-hand
        // side reads a column. An empty coverUrl yields a null cover, and a non-empty one passes
        // through unchanged. FrameRate.valueOf throws IllegalArgumentException when frameRate is
        // not the name of a constant.
        TemplateProject(
            id = projectId,
            createTime = createTime,
            lastVisitTime = lastVisitTime,
            name = name,
            cover = coverUrl.ifEmpty { null },
            userId = userId,
            updateTime = updateTime,
            width = width,
            height = height,
            author = author,
            frameCount = frameCount,
            fps = FrameRate.valueOf(frameRate),
            isTemplate = isTemplate,
            bytes = fileSize,
            descUrl = descVideoUrl.ifEmpty { null },
            juiceAmount = juiceAmount,
            isImportProject = true,
            origin = parseOriginType(originType),
            sourceProjectId = sourceProject,
            version = version
        )
    }
}

/** The home list's card of a native project; its owner is the project's owner, when it has one. */
fun NativeProject.toOverview(): ProjectOverview = ProjectOverview(
    id = id,
    name = config.name,
    author = projectOwner?.nickname,
    ownerId = projectOwner?.ownerId ?: "",
    cover = config.cover,
    lastVisitTime = lastVisitTime,
    duration = duration,
    isImportedProject = isImportProject,
    projectType = ProjectType.NATIVE
)
