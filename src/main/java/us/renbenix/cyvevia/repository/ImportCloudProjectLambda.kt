package us.renbenix.cyvevia.repository

import android.graphics.Color
import android.util.Size

import app.replace3.ReplacePrerender as PrerenderItem
import app.timeline2.parseOriginType
import app.replace3.ProjectReplaceResult
import app.replace3.ReplaceResults
import app.replace3.ReplaceTargets
import app.timeline2.NativeProject
import app.cyvevia.util.AppUtils

import com.renbenix.cyvevia.model.ProjectVersion
import com.renbenix.cyvevia.model.domain.AspectRatio
import com.renbenix.cyvevia.model.domain.FrameLabelInfo
import com.renbenix.cyvevia.model.domain.FrameLabelModel
import com.renbenix.cyvevia.model.domain.FrameRate
import com.renbenix.cyvevia.model.domain.ProjectConfig
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.ProjectOwner
import com.renbenix.cyvevia.model.domain.Resolution

import java.util.UUID

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope

/**
 * Imports a stored project as a new copy under a fresh random id and returns a
 * ProjectReplaceResult. It loads the bean for the source id at its template version, builds three
 * mappers over the copied bean, its frame size and the replace targets, and converts the bean to a
 * domain project through the repository. Origin, owner, name and an int value come from the
 * source's stored composition record when one exists. A NativeProject with its ProjectConfig is
 * built and turned into an entity. The prerender target's item for the source id is rewritten in
 * place, and the mapper map goes back in the result.
 */
internal class ImportCloudProjectLambda(
    private val repository: CloudProjectRepositoryImpl,
    private val projectId: String,
    private val targets: ReplaceTargets,
    private val results: ReplaceResults,
) : suspend (CoroutineScope) -> ProjectReplaceResult {
    override suspend operator fun invoke(scope: CoroutineScope): ProjectReplaceResult {
        // A fresh random UUID becomes the id of the imported copy, so the source project keeps its
        // own id; the lookups below still use projectId.
        val newProjectId = UUID.randomUUID().toString()
        // 获取本地信息
        val curVersion = repository.templateVersion(projectId)
        // When no bean exists for this id and version, the import stops early. The result then has
        // false as its second argument, no domain project, and the source projectId in the third
        // slot.
        val projectBean = repository.localImportDatasource.getProjectBean(projectId, curVersion)
            ?: return ProjectReplaceResult(null, false, projectId, null, mapOf())
        val cloudProjectBean = projectBean.copy(id = newProjectId)
        // fullFrameSize holds the width at index 0 and the height at index 1, both truncated by
        // toInt.
        val targetWidth = cloudProjectBean.fullFrameSize[0].toInt()
        val targetHeight = cloudProjectBean.fullFrameSize[1].toInt()
        val projectSize = Size(targetWidth, targetHeight)
        // This insertion-ordered map goes to the layer mapper and is returned as the last field of
        // the success result.
        val mapper = LinkedHashMap<String, String>()
        val pMapper = LayerMappingLambda(
            repository, cloudProjectBean, projectSize, targets
        )
        val vMapper = CloudLayerMapper(
            repository, cloudProjectBean, projectSize,
            results, mapper, targets,
        )
        val eMapper = EffectMappingLambda(repository, results, cloudProjectBean)
        val domainProject = with(repository) { cloudProjectBean.toDomainProject(pMapper, vMapper, eMapper) }
        // The stored composition record is read by the source id. Null gives an empty
        // sourceProjectId, an empty userId and author, and LOCAL origin.
        val cloudProjectEntityInfo = repository.projectDao.getProjectComposition(projectId)
        val sourceProjectId = cloudProjectEntityInfo?.sourceProject ?: ""
        val originType = if (cloudProjectEntityInfo != null) {
            parseOriginType(cloudProjectEntityInfo.originType)
        } else {
            ProjectOriginType.LOCAL
        }
        val owner = ProjectOwner(
            cloudProjectEntityInfo?.userId ?: "",
            cloudProjectEntityInfo?.author ?: ""
        )
        val indexesBean = cloudProjectBean.indexes
        // The frame count is fps × duration, rounded; for example 24 fps × 2.5 s = 60. Unknown ratio,
        // fps, resolution and preview quality fall back to CUSTOM, FPS30, FULL_HD and 1x speed.
        // "none" maps to SD.
        val nativeProject = NativeProject(
            newProjectId,
            cloudProjectBean.createTime,
            System.currentTimeMillis(),
            ProjectConfig(
                newProjectId,
                cloudProjectBean.name,
                indexesBean.group,
                ProjectVersion.CURRENT_VERSION,
                AspectRatio.map["${cloudProjectBean.ratio[0]}_${cloudProjectBean.ratio[1]}"]
                    ?: AspectRatio.CUSTOM,
                cloudProjectBean.fullFrameSize[0].toInt(),
                cloudProjectBean.fullFrameSize[1].toInt(),
                FrameRate.map[cloudProjectBean.fps] ?: FrameRate.FPS30,
                null,
                frameCount = (cloudProjectBean.fps * 1f * cloudProjectBean.duration).roundToInt(),
                isShowGrid = cloudProjectBean.enableGrid,
                emptyObjectNameSerial = indexesBean.empty,
                cameraNameSerial = indexesBean.camera,
                frameLabel = FrameLabelInfo(
                    currentLabelColor = cloudProjectBean.lastRulerDotColor?.let {
                        Color.parseColor(it)
                    } ?: Color.parseColor("#FF8121"),
                    labelModel = cloudProjectBean.rulerColorDots?.mapValues { (color, dots) ->
                        dots.map {
                            // For nonzero fps the divisor is 1, so a dot at 12.4 rounds to frame
                            // 12. Dots from every color key are flattened into one label list, and
                            // a missing map gives an empty list.
                            val frameDot = (it / (cloudProjectBean.fps * 1.0f / cloudProjectBean.fps)).roundToInt()
                            // Color.parseColor throws IllegalArgumentException for text it cannot
                            // parse, and that exception leaves this method.
                            val colorValue = Color.parseColor(color)
                            FrameLabelModel(frameDot, colorValue)
                        }
                    }?.values?.flatten() ?: listOf(),
                ),
                exportResolution = when (cloudProjectBean.outputResolution) {
                    "none" -> Resolution.SD
                    "_480P" -> Resolution.SD
                    "_720P" -> Resolution.HD
                    "_1080P" -> Resolution.FULL_HD
                    "_2K" -> Resolution.QHD
                    "_4K" -> Resolution.ULTRA_HD
                    "_Custom" -> Resolution.CUSTOM
                    else -> Resolution.FULL_HD
                },
                previewLevel = when (cloudProjectBean.previewQuality) {
                    "half" -> 0.5f
                    "quarter" -> 0.25f
                    "eighth" -> 0.125f
                    else -> 1f
                },
                origin = originType,
                sourceProjectId = sourceProjectId,
            ),
            isImportProject = true,
            projectOwner = owner
        )
        val projectEntity = with(AppUtils) { nativeProject.toEntity(sourceProjectId) }
        // Without a stored record the result carries no entity and updateProjectInt is not called.
        val resultEntity = if (cloudProjectEntityInfo != null) {
            // 存在原工程信息时, 更新新工程并沿用原工程名称
            repository.projectManageRepository.updateProjectInt(
                newProjectId, cloudProjectEntityInfo.juiceAmount
            )
            projectEntity.copy(projectName = cloudProjectEntityInfo.name)
        } else {
            null
        }
        val prerenderTarget = targets.getPrerenderTarget()
        // The unchecked as? cast yields null when there is no prerender target or its items are
        // not a MutableMap, and the rewrite below is then skipped.
        val prerenderItems = prerenderTarget?.items as? MutableMap<String, PrerenderItem>
        // Matched by the source projectId. The item is replaced by a copy
        // that holds the converted compositionId.
        prerenderItems?.get(projectId)?.also {
            prerenderItems[projectId] = it.copy(
                compositionId = domainProject.guid
            )
        }
        // The success result holds the domain project, true, no id in the third slot, the possibly
        // null entity and the mapper map.
        return ProjectReplaceResult(
            domainProject, true, null, resultEntity, mapper
        )
    }
}
