/*
 * Turns cloud templates into local, editable projects. Template files are fetched and stored, then
 * the cloud layer tree is walked to collect everything a user may swap, and timeline layers are
 * rebuilt once the swaps are chosen. buildReplaceData recurses through nested compositions and
 * fills per-kind maps keyed by layer guid, bind, font id or resource id, which become a
 * ReplaceTargets. The apply*, replaceMediaContent and buildEffect helpers then rewrite single
 * Layer2 values against those maps. The interface overrides switch dispatcher and either delegate
 * to helper objects that receive this repository or call the DAO and local data source directly,
 * mostly wrapping failures in a Result.
 */
package us.renbenix.cyvevia.repository

import ai.cyvevia.video.devtools.util.ByteUnit
import android.app.ActivityManager
import android.graphics.Bitmap
import android.util.Size
import androidx.core.content.ContextCompat
import contextholder.ContextHolder as AppContextHolder
import app.editor.model.AudioInfo
import ai.cyvevia.video.devtools.util.ByteSize
import callback.ActivityCallback
import com.dormelia.cyvevia.datasource.local.project.imported.LocalImportProjectDatasource
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudAudioContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudEffectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectResource
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTextContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTrackBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.ExtraInfoBean
import com.dormelia.cyvevia.datasource.remote.RemoteTemplateDataSource
import com.renbenix.cyvevia.model.domain.BoolPropertyValue
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.EffectType
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.MediaContent
import com.renbenix.cyvevia.model.domain.ProjectOriginType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.UIType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.RemapKeyFramePropertyValue
import ai.cyvevia.video.devtools.util.MemoryStatus
import effectmapping.toEffectInfo
import effectmapping.toGroupEffectGroup
import filter.EffectIds
import app.transform3.SizeProperty as Dimension
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicVideoContentBean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ImportedCloudProject
import app.data.entity.ProjectEntity
import app.replace3.ReplaceDynamicMaterial as DynamicMaterialReplace
import app.replace3.ParticleReplaceTarget
import app.replace3.ReplaceAudio
import app.replace3.ReplaceEffect
import app.replace3.ReplaceFont
import app.replace3.ReplaceLayer
import app.replace3.ReplaceMedia
import app.replace3.ReplaceModel3d
import app.replace3.ReplaceParentBind
import app.replace3.ReplaceParticle
import app.replace3.ReplaceParticleResource
import app.replace3.ReplaceParticleSprite
import app.replace3.ReplacePrerender
import app.replace3.ReplaceResource
import app.replace3.ReplaceResults
import app.replace3.AudioReplaceTarget
import app.replace3.Model3dReplaceTarget
import app.replace3.ResourceReplaceTarget
import app.replace3.VectorLineReplaceTarget
import app.replace3.EffectReplaceTarget
import app.replace3.FontReplaceTarget
import app.replace3.ParentReplaceTarget
import app.replace3.DynamicMaterialReplaceTarget
import app.replace3.PrerenderReplaceTarget
import app.replace3.ReplaceTargets
import app.replace3.ReplaceVectorLine
import app.replace3.VideoResource
import app.replace3.mapDuration as calculateDuration
import app.replace3.toKeyFrames
import app.replace3.toSpeedControl
import app.replace3.collectTrack
import app.replace3.ImageResource
import app.replace3.MediaReplaceTarget
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudEffectBean as CloudEffect
import vector.FilePathSource as ShapeSource
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import app.cyvevia.convert.CommonUtils.Companion.extractEmojis as normalizeText
import app.timeline2.AudioContent
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.EffectProperty
import app.timeline2.Layer2
import app.timeline2.TemplateProject
import com.renbenix.cyvevia.model.domain.Project
import app.timeline2.ParticleContent
import app.timeline2.PhotoContent
import app.timeline2.TextContent
import app.timeline2.Transform
import app.timeline2.VectorContent
import app.timeline2.VideoContent
import us.cyvevia.video.devicelanguage.DefaultFontProvider
import us.renbenix.cyvevia.database.dao.ProjectDao
import app.support.AppUtil
import us.renbenix.cyvevia.repository.basic.ImportFailedException
import us.renbenix.cyvevia.repository.basic.ImportFailedReason
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.emoji.EmojiRepository
import us.renbenix.cyvevia.repository.font.FontRepository
import us.renbenix.cyvevia.repository.model.BuiltinResourceType
import us.renbenix.cyvevia.repository.model.ParticleResourceMode
import us.renbenix.cyvevia.repository.model.ReplaceAction
import us.renbenix.cyvevia.repository.model.ReplaceResourceType
import us.renbenix.cyvevia.repository.model.ReplaceType
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.usecase.PerformanceLevel
import java.util.UUID
import kotlin.math.roundToInt

/**
 * Several members are internal rather than private because helper objects such as
 * CloudTemplateImporter, ImportCloudProjectLambda and ProjectThumbnailUpdater are handed this
 * instance. context is read in one place only: buildReplaceData uses it to reach the
 * ActivityManager for the memory check.
 */
class CloudProjectRepositoryImpl(
    internal val projectDao: ProjectDao,
    internal val localImportDatasource: LocalImportProjectDatasource,
    private val effectRepository: EffectRepository,
    private val fontRepository: FontRepository,
    private val emojiRepository: EmojiRepository,
    private val builtinResourceRepository: BuiltinResourceRepository,
    internal val projectManageRepository: ProjectManageRepository,
    private val dispatcher: CoroutineDispatcher,
    internal val remoteTemplateDataSource: RemoteTemplateDataSource,
    private val context: ActivityCallback,
    private val defaultFontProvider: DefaultFontProvider
) : CloudProjectRepository {

    /**
     * Builds the root composition of a project bean. The three mappers are not applied here. Each
     * track with layers passes them unchanged to collectTrack, which decides how every layer, its
     * content and its effects become timeline objects.
     */
    internal suspend fun CloudProjectBean.toDomainProject(
        layerMapper: suspend (CloudLayerBean) -> CompositionLayer?,
        contentMapper: suspend (CloudLayerBean) -> Layer2?,
        effectMapper: suspend (CloudEffect) -> Effect?
    ): CompositionLayer {
        // The bean's duration is scaled by fps and rounded, so 2.5 at 30 fps gives 75 frames. The
        // local name shadows the property, which is why the right-hand side needs this.duration.
        val duration = (this.duration * fps).roundToInt()

        // A track whose layers are null or empty is dropped before mapping. mapNotNull also drops
        // any track that collectTrack turns into null, so the root never holds empty tracks.
        val tracks2 = tracks.mapNotNull { track ->
            if (!track.layers.isNullOrEmpty()) {
                track.collectTrack(
                    layerMapper,
                    contentMapper,
                    effectMapper
                )
            } else null
        }

        // The root starts at frame 0 and spans the whole project. It has default transform, blend
        // and blur, no effects, no bind and 3D off. Only the guid, the name and the child tracks
        // come from the bean.
        return CompositionLayer(
            guid = this.id,
            name = this.name,
            startFrame = 0,
            frameCount = duration,
            enabled = true,
            effects = null,
            transform = Transform(),
            content = CompositionContent(),
            blend = BlendProperties(),
            blur = BlurProperties(),
            isLocked = false,
            bind = null,
            layers = tracks2,
            enable3D = false,
        )
    }

    /**
     * Resolves a template to a local storage path. If the resource already has a local path, it
     * returns at once without any network call. Otherwise the detail is fetched with key, stored
     * through saveProjectInfo, and the stored path is returned. Every failure on the way becomes
     * an ImportFailedException carrying the IO_ERROR message, and the original cause is not kept.
     */
    internal suspend fun importCloudProject(
        projectId: String,
        projectName: String,
        projectResource: CloudProjectResource,
        key: String
    ): Result<ImportedCloudProject> {
        // Reading the property once into a local value lets the null check smart-cast it for the
        // success branch.
        val localPath = projectResource.localPath
        return if (localPath != null) {
            Result.success(
                ImportedCloudProject(
                    name = projectId,
                    mediaType = projectResource.type,
                    storagePath = localPath,
                )
            )
        } else {
            // The fetch result is checked before anything is written, so a failed download leaves
            // nothing saved locally.
            val remoteAttemptResult =
                remoteTemplateDataSource.fetchTemplateDetail(projectResource.url, key)
            if (remoteAttemptResult.isFailure) {
                return Result.failure(ImportFailedException(ImportFailedReason.IO_ERROR.msg))
            }
            // projectName is stored in the templateVersion slot and key doubles as the etag, so
            // the same key both fetches the detail and tags the stored copy.
            val localResult =
                localImportDatasource.saveProjectInfo(
                    projectId = projectId,
                    templateVersion = projectName,
                    sourcePath = remoteAttemptResult.getOrNull()!!,
                    etag = key
                )
            if (localResult.isFailure) {
                return Result.failure(ImportFailedException(ImportFailedReason.IO_ERROR.msg))
            }
            // The returned name is projectId, not projectName. The path is the one saveProjectInfo
            // reported, not the fetched source path.
            Result.success(
                ImportedCloudProject(
                    name = projectId,
                    mediaType = projectResource.type,
                    storagePath = localResult.getOrNull()!!,
                )
            )
        }
    }

    /**
     * Swaps a layer's media for the content chosen under label. It returns null when the map is
     * null, the label is missing, the chosen content is not MediaContent, the layer's own content
     * is not MediaContent, or the chosen content is a media kind other than video, photo or audio.
     * Callers must treat null as "leave this layer as it was".
     */
    internal fun replaceMediaContent(
        label: String,
        layer: Layer2,
        mediaMap: Map<String, Content>?
    ): Layer2? {
        val originalContent = mediaMap?.get(label)
        // A null map or a missing label yields null here as well, and null is never MediaContent.
        if (originalContent !is MediaContent) {
            return null
        }

        val layerMediaContent = layer.content as? MediaContent ?: return null
        // Each branch copies the chosen content but sets its id to the layer's guid, so the new
        // content stays attached to the existing layer.
        val newContent = when (originalContent) {
            is VideoContent -> {
                // When the layer already held video, its own audio info wins over the
                // replacement's. When a photo layer receives a video, the cast fails and the video
                // keeps its own audio info.
                originalContent.copy(
                    id = layer.guid,
                    audioInfo = (layerMediaContent as? VideoContent)?.audioInfo ?: originalContent.audioInfo
                )
            }

            is PhotoContent -> {
                // Photos carry no audio info, so only the id is carried over.
                originalContent.copy(id = layer.guid)
            }

            is AudioContent -> {
                // Audio follows the same rule as video: the layer's existing audio info is kept
                // when the layer already held audio.
                originalContent.copy(
                    audioInfo = (layerMediaContent as? AudioContent)?.audioInfo ?: originalContent.audioInfo,
                    id = layer.guid
                )
            }

            else -> return null
        }
        // Only the content changes. Timing, transform, effects and bind of the layer stay as they
        // were.
        return layer.copy(
            content =
                newContent
        )
    }

    /**
     * Builds one effect from a cloud bean. It returns null when the bean guid has no entry in
     * calledEffectMap, when the server guid is in EffectIds.skipped, when the package lookup
     * yields null, or when no bean property matches the package and the guid is not the first
     * entry of EffectIds.keepWithoutProperties. The surviving properties are the package's own,
     * carrying the bean's values and key frames passed through setRange with the package's UI
     * range and shader range.
     */
    internal suspend fun buildEffect(
        effectBean: CloudEffectBean,
        calledEffectMap: Map<String, ReplaceEffect>?,
        duration: Int,
    ): Effect? {
        // The map is keyed by the bean's guid, as buildReplaceData fills calledEffects keyed by
        // each filter's guid. The package is then looked up by the server guid stored there.
        val guid = calledEffectMap?.get(effectBean.guid)?.serverGuid ?: return null
        // The skip list is compared ignoring case, so "ABC" and "abc" are both skipped.
        if (EffectIds.skipped.any { guid.equals(it, ignoreCase = true) }) {
            return null
        }
        // The package supplies the groups, the property ranges and the key, name and render data
        // used at the end. Without it the effect cannot be built.
        val effectPackage = effectRepository.deleteEffect(guid) ?: return null
        // When checkVersion passes, the id is the bean guid with the prefix, so "abc" becomes
        // "import_filter_abc". An already prefixed guid, or a failed check, gets a fresh random
        // UUID instead, so the prefix is never doubled. buildReplaceData relies on this prefix to
        // find a resource eTag.
        val effectId = if (effectRepository.checkVersion(guid) && !effectBean.guid.startsWith("import_filter_")) {
            "import_filter_" + effectBean.guid
        } else {
            UUID.randomUUID().toString()
        }
        // groupParams may be null, in which case the effect is built with null groups.
        val metaDataList = effectPackage.groupParams
        val propertyBeans = effectBean.properties
        // A type string that is not in EffectType.map becomes UNKNOWN rather than failing.
        val type = EffectType.map[effectBean.type] ?: EffectType.UNKNOWN
        val properties = mutableListOf<EffectProperty>()
        // Only names with exactly one colon become properties. For "a:b", the part after the colon
        // and the part before are passed in that order and later matched by packageGuid and key.
        // Names like "IsShowUIDot", with no colon, or "x:y:z", with two, are skipped.
        propertyBeans.forEach { property ->
            val propertyName = property.name.split(":")
            if (propertyName.size == 2) {
                // The same bean value fills the value argument and all six later value slots. Key
                // frames are converted against duration, and effectId ties each property to this
                // effect instance.
                properties.add(
                    EffectProperty(
                        "",
                        property.value,
                        property.valueType,
                        property.keyFrames?.toKeyFrames(duration) ?: emptyList(),
                        true,
                        effectId,
                        propertyName[1],
                        propertyName[0],
                        UIType.UNKNOWN,
                        null,
                        0,
                        property.value,
                        property.value,
                        property.value,
                        property.value,
                        property.value,
                        property.value,
                        null
                    )
                )
            }
        }
        // Groups that toGroupEffectGroup cannot map are dropped instead of failing the effect.
        val metaDataGroups = metaDataList?.mapNotNull { it.toGroupEffectGroup() }
        // The flag is read from the raw bean list because its name has no colon, so it never
        // entered properties.
        val showUIDot =
            propertyBeans.firstOrNull { it.name == "IsShowUIDot" }?.value as? BoolPropertyValue
        val isShowUIDot = showUIDot?.b ?: false
        // This first Effect holds the bean's guid, type and enabled state. Its key, name, render
        // data, properties and premium flag are replaced by the final copy.
        val beanPropertyList =
            Effect(
                effectBean.guid,
                effectId,
                type,
                effectBean.name,
                effectBean.renderDataFilePath,
                properties,
                metaDataGroups,
                effectBean.enable,
                isShowUIDot,
                false
            )
        // A property survives only if it exists both in the bean and in the package. The package's
        // property is the base, so UI type and ranges come from the package while the value and
        // key frames come from the bean.
        val targetProperties = mutableListOf<EffectProperty>()
        val propertyList = effectPackage.toEffectInfo(effectId)
        properties.forEach { currentProperty ->
            val effectProperty = propertyList?.firstOrNull {
                it.packageGuid == currentProperty.packageGuid && it.key == currentProperty.key
            } ?: return@forEach
            val previousMax = effectProperty.shaderMax
            val previousMin = effectProperty.shaderMin
            val currentMax = effectProperty.uiMaxValue
            val currentMin = effectProperty.uiMinValue

            // Key frames get the same range conversion as the static value, so animated and fixed
            // values stay on one scale.
            val effectKeyFrames = currentProperty.keyFrames.map {
                it.copy(value = it.value.setRange(currentMin to currentMax, previousMin to previousMax))
            }

            targetProperties += effectProperty.copy(
                value = currentProperty.value.setRange(currentMin to currentMax, previousMin to previousMax),
                keyFrames = effectKeyFrames,
            )
        }
        // An effect whose properties all failed to match is dropped. The only exception is when
        // its server guid equals the first keep entry, compared ignoring case.
        if (targetProperties.isEmpty() && !guid.equals(EffectIds.keepWithoutProperties[0], true)) {
            return null
        }
        // Key, name, render data and premium flag come from the effect package. Guid, type and
        // enabled state come from the bean.
        return beanPropertyList.copy(
            effectKey = effectPackage.effectKey,
            name = effectPackage.name,
            renderDataFilePath = effectPackage.renderDataFilePath ?: beanPropertyList.renderDataFilePath,
            properties = targetProperties,
            isVip = effectPackage.isVip
        )
    }

    /**
     * Prepares a text layer's fonts. It returns null for a layer without TextContent. The main
     * font comes from calledFontMap, looked up by the content's resourceId. The fallback list
     * holds every font fontRepository loads, and the emoji font comes from emojiRepository. Every
     * emoji in the text is fetched or loaded before the copy is returned.
     */
    internal suspend fun applyFontContent(
        layer: Layer2,
        calledFontMap: Map<String, ReplaceFont>?
    ): Layer2? {
        val textContent = layer.content as? TextContent ?: return null
        val fontInfo = calledFontMap?.get(textContent.resourceId)
        val targetLocalTTF = fontInfo?.fontPath
        val targetCloudTTF = fontInfo?.installedFontId
        // Font names are joined with "|", so fonts named A and B give "A|B". The list is stored
        // with style code 3 and the emoji font with code 2.
        val supportFonts =
            fontRepository.loadAllFonts().joinToString("|") { it.name }
        val newContentName = emojiRepository.getEmojiFont()

        // The text value must be a StringPropertyValue, otherwise the cast throws. Its emojis are
        // prepared.
        val newContent = normalizeText((textContent.content.value as StringPropertyValue).text)

        // Emoji preparation runs on the Default dispatcher. The copy below is built only after it
        // finishes.
        withContext(Dispatchers.Default) {
            prepareEmojis(newContent)
        }
        // The resourceId is the installed cloud font if there is one. Otherwise, if the current
        // font path is empty, it is the first default font, else it stays unchanged. The font path
        // is set to the local file or an empty value, so a missing local file clears any previous
        // path.
        return layer.copy(
            content =
                textContent.copy(
                    resourceId = targetCloudTTF
                        ?: if (textContent.fontPath.pathString().isEmpty()) defaultFontProvider.getDefaultFonts().first() else textContent.resourceId,
                    fontPath = targetLocalTTF?.let { TextFontValue(it) } ?: TextFontValue(""),
                    fallbackFontPath = TextStyleValue(supportFonts, 3),
                    emojiFontPath = TextStyleValue(newContentName, 2),
                )
        )
    }

    /**
     * Moves a layer onto the fresh guids chosen for bound layers. buildReplaceData keys
     * oldLabelMap by each bound guid and gives it a new UUID. previousLabels is looked up to
     * rename the layer itself, and previousTypeface to rename the layer it binds to, so links
     * survive the renaming. Keys not in the map keep the layer's current guid or bind.
     */
    internal fun applyTextOverrides(
        previousLabels: String,
        previousTypeface: String,
        layer: Layer2,
        oldLabelMap: LinkedHashMap<String, ReplaceParentBind>
    ): Layer2 {
        // If the map holds "p1" mapped to replacedLayerGuid "u9", a layer passed "p1" as
        // previousLabels gets guid "u9". Any other value keeps its guid.
        val newLayerName =
            if (previousLabels in oldLabelMap.keys) oldLabelMap[previousLabels]?.replacedLayerGuid ?: layer.guid else layer.guid
        val newContentName =
            if (previousTypeface in oldLabelMap.keys) oldLabelMap[previousTypeface]?.replacedLayerGuid ?: layer.bind else layer.bind
        return if (layer is CompositionLayer) {
            layer.copy(
                guid = newLayerName,
                bind = newContentName,
            )
        } else {
            layer.copy(guid = newLayerName, bind = newContentName)
        }
    }

    /**
     * Points a particle layer at its replacement textures. A non-particle layer is returned
     * unchanged. A particle layer returns null when there is no entry for layerId or the entry has
     * no grid image path. The sprite is the chosen sprite path, else the builtin "default_sprite".
     * If that builtin is missing too, the result is null.
     */
    internal suspend fun applyParticleSprite(
        layerId: String,
        layer: Layer2,
        particleCalledMap: Map<String, ReplaceParticle>?
    ): Layer2? {
        val particleCalledItem = particleCalledMap?.get(layerId)
        val content = layer.content as? ParticleContent ?: return layer
        val style = particleCalledItem?.gridImagePath ?: return null
        val spriteUrl = particleCalledItem.sprite?.spritePath
            ?: (builtinResourceRepository.loadBuiltinResource(
                BuiltinResourceType.PARTICLE,
                "default_sprite"
            ) ?: return null).path
        // Only the properties named PARTICLE_STYLE_TEXTURE and PARTICLE_SHAPE_SPRITE_URL are
        // rewritten. Every other property keeps its value, and a null property list stays null.
        return layer.copy(
            content = content.copy(
                properties = content.properties?.map { property ->
                    when (property.name) {
                        "PARTICLE_STYLE_TEXTURE" -> {
                            property.copy(
                                value = StringPropertyValue(
                                    style
                                )
                            )
                        }

                        "PARTICLE_SHAPE_SPRITE_URL" -> {
                            property.copy(
                                value = StringPropertyValue(spriteUrl)
                            )
                        }

                        else -> property
                    }
                },
            )
        )
    }

    /**
     * Swaps a vector layer's shape for the builtin whose name is the resource id plus "_monitor",
     * so "star" looks up "star_monitor". It returns null when no such builtin exists. The new name
     * is also stored as the content's resourceId.
     */
    internal suspend fun applyShapeResource(layer: Layer2): Layer2? {
        val content = layer.content as? VectorContent
        val resourceName = "${content?.resourceId}_monitor"
        val shapeSource = builtinResourceRepository.loadBuiltinResource(BuiltinResourceType.SHAPE, resourceName)
            ?: return null
        return layer.copy(
            content = content?.copy(
                path = ShapeSource(shapeSource.path),
                resourceId = resourceName
            )
        )
    }

    /**
     * Describes a dynamic video, dynamic image or audio layer as a dynamic material. It returns
     * null for other types, or when there is no content or no remote resource id. Speed control is
     * kept only for dynamic video, while the maximum duration comes from any line or curve speed
     * setting.
     */
    private fun CloudLayerBean.toMaterialItem(timelineScale: Int): DynamicMaterialReplace? {
        val data = this.content ?: return null
        val url = data.remoteResourceId ?: return null
        if (this.type != LayerType.DYNAMIC_VIDEO.type && this.type != LayerType.DYNAMIC_IMAGE.type &&
            this.type != LayerType.AUDIO.type
        )
            return null

        val type = ReplaceResourceType.DYNAMIC_MATERIAL

        val calSpeedControl = if (this.type == LayerType.DYNAMIC_VIDEO.type) {
            this.speedControl?.toSpeedControl(timelineScale)
        } else {
            null
        }
        // The inner data is the speed control and shadows the content above. For line or curve
        // speeds it is (to − from) × scale, so from 0.5 to 2.0 at scale 30 gives 45. Other speed
        // types, or no speed control, give null.
        val calMaxDuration = this.speedControl?.let { data ->
            when (data.speedType) {
                "line", "curve" -> {
                    (data.speed.to - data.speed.from) * timelineScale

                }

                else -> null
            }

        }?.roundToInt()?.let {
            // A result below 1 is raised to 1, so equal from and to values give 1, never 0.
            if (it < 1) 1 else it
        }
        // The duration in frames is the layer duration × scale, rounded, so 1.5 at scale 30 gives
        // 45.
        return DynamicMaterialReplace(
            url,
            this.guid,
            (this.duration * timelineScale).roundToInt(),
            timelineScale,
            type,
            calSpeedControl,
            calMaxDuration
        )
    }

    /**
     * Walks every layer of the given tracks once and collects what can be replaced into
     * LinkedHashMaps, so insertion order is kept. Nested compositions are handled by recursion,
     * and the child's maps are merged in, where a child entry overwrites an equal key. It also
     * computes a prerender weight for each composition from device memory, and sorts the
     * ReplaceLayer list by type. Items are cast unchecked because each target exposes its items
     * only in a general form.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun buildReplaceData(
        templateId: String,
        cloudProjectId: String,
        trackBeanList: List<CloudTrackBean>,
        timelineScale: Int,
        extraInfo: ExtraInfoBean?
    ): ReplaceTargets {
        // Media is keyed by layer guid.
        val mediaList = LinkedHashMap<String, ReplaceMedia>() // media

        val resourceList = LinkedHashMap<String, ReplaceResource>() // resources

        val linkedLayerList = LinkedHashMap<String, ReplaceParentBind>() // link

        val particleList = LinkedHashMap<String, ReplaceParticle>()

        val fontList = LinkedHashMap<String, ReplaceFont>()

        // Dynamic materials and audio are keyed by layer guid. Effects are keyed by the cloud
        // filter guid, which buildEffect later reads.
        val calledMaterials = LinkedHashMap<String, DynamicMaterialReplace>()

        val calledAudios = LinkedHashMap<String, ReplaceAudio>()

        val calledEffects = LinkedHashMap<String, ReplaceEffect>()

        // Layer prerender entries are merged from children. Track prerender entries are collected
        // only for compositions met at this level.
        val calledPrerenderLayers = LinkedHashMap<String, ReplacePrerender>()

        val calledPrerenderTrack = LinkedHashMap<String, ReplacePrerender>()

        // calledText3DLayers counts the video and photo layers sharing each groupId.
        // calledCloudLayers gives each group seen at least twice a sequential index.
        val calledText3DLayers = LinkedHashMap<String, Int>()

        val calledCloudLayers = LinkedHashMap<String, Int>()

        val calledModel3dLayers = LinkedHashMap<String, ReplaceModel3d>()

        val calledVectorLineLayers = LinkedHashMap<String, ReplaceVectorLine>()

        val layerList = arrayListOf<ReplaceLayer>()

        // Set once a composition is met among these tracks. The child's own flag is not read when
        // merging.
        var isNeedReplaceOnly = false

        // Without extra info, particles are pushed as ReplaceLayers.
        val pushComposition = extraInfo?.isParticleReplaceable ?: true

        // Resources without a path are keyed as "default". For duplicate paths the last one wins.
        val resourceMap =
            extraInfo?.cloudResources?.associateBy { it.path ?: "default" }

        // Layers of all tracks are flattened in track order. A null layer list adds nothing, and
        // null entries are skipped below.
        var layerBeanList = mutableListOf<CloudLayerBean?>()
        trackBeanList.forEach { track ->
            layerBeanList += track.layers ?: emptyList()
        }

        layerBeanList.forEach { layer ->
            if (layer == null) return@forEach

            // Effects are collected from every layer, whatever its type. A later layer using the
            // same filter guid replaces the earlier entry.
            layer.effects?.associate { filter ->
                val guid = filter.guid
                // For "import_filter_xyz", the first resource whose path starts with "xyz"
                // supplies the eTag. Guids without the prefix get null.
                val resName = if (guid.startsWith("import_filter_")) {
                    val subName = guid.substringAfter("import_filter_", guid)
                    resourceMap?.values?.firstOrNull { property ->
                        property.path?.startsWith(subName) == true
                    }?.eTag
                } else {
                    null
                }
                filter.guid to ReplaceEffect(
                    filter.serverGuid,
                    filter.versionGuid,
                    filter.name,
                    null,
                    resName
                )
            }?.also { instantiationList ->
                calledEffects += instantiationList
            }

            // There is no else branch, so other layer types contribute only their effects and
            // their bind.
            when (layer.type) {
                // A composition recurses into its own tracks with the same scale and extra info.
                // Null tracks are filtered out first.
                LayerType.COMPOSITION.type -> {
                    val id = layer.guid
                    val childData = layer.tracks?.let { child ->
                        buildReplaceData(
                            templateId, cloudProjectId, child.filterNotNull(), timelineScale, extraInfo
                        )
                    }
                    // The merge covers parent binds, media, particles, materials, resources,
                    // fonts, effects, audio, layer prerenders, 3D models and vector lines.
                    if (childData != null) {
                        (childData.replaceTargets[ReplaceType.PARENT] as? ParentReplaceTarget)?.let {
                            linkedLayerList.putAll(it.items as Map<String, ReplaceParentBind>)
                        }
                        childData.getMediaTarget()?.let { mediaList.putAll(it.items) }
                        childData.getParticleTarget()?.let { particleList.putAll(it.items) }
                        (childData.replaceTargets[ReplaceType.DYNAMIC_MATERIAL] as? DynamicMaterialReplaceTarget)?.let {
                            calledMaterials.putAll(it.items as Map<String, DynamicMaterialReplace>)
                        }
                        (childData.replaceTargets[ReplaceType.RESOURCE] as? ResourceReplaceTarget)?.let {
                            resourceList.putAll(it.items as Map<String, ReplaceResource>)
                        }
                        (childData.replaceTargets[ReplaceType.FONT] as? FontReplaceTarget)?.let {
                            fontList.putAll(it.items as Map<String, ReplaceFont>)
                        }
                        (childData.replaceTargets[ReplaceType.EFFECT] as? EffectReplaceTarget)?.let {
                            calledEffects.putAll(it.items as Map<String, ReplaceEffect>)
                        }
                        (childData.replaceTargets[ReplaceType.AUDIO] as? AudioReplaceTarget)?.let {
                            calledAudios.putAll(it.items as Map<String, ReplaceAudio>)
                        }
                        childData.getPrerenderTarget()?.let { calledPrerenderLayers.putAll(it.items as Map<String, ReplacePrerender>) }
                        (childData.replaceTargets[ReplaceType.MODEL3D] as? Model3dReplaceTarget)?.let {
                            calledModel3dLayers.putAll(it.items as Map<String, ReplaceModel3d>)
                        }
                        (childData.replaceTargets[ReplaceType.VECTOR_LINE] as? VectorLineReplaceTarget)?.let {
                            calledVectorLineLayers.putAll(it.items as Map<String, ReplaceVectorLine>)
                        }
                        // Child start frames are shifted by this composition's start, so a start
                        // of 2.0 at scale 30 gives 60 and a child at 15 becomes 75.
                        childData.replaceLayerList.let { children ->
                            layerList += children.map { child ->
                                ReplaceLayer(
                                    (timelineScale * layer.start).roundToInt() + child.layerStartFrame,
                                    child.layerGuid,
                                    child.type
                                )
                            }
                        }
                    }

                    // Weight of the nested layers, used to decide whether the composition is prerendered
                    var complexity = 0.0f
                    // Only the direct children of this composition are weighed. Each effect of a
                    // non-particle layer adds 1, each photo, video or dynamic media layer adds
                    // 0.5, and each particle adds 1. Three videos with two effects each give 3 ×
                    // (2 + 0.5) = 7.5.
                    layer.tracks?.let { tracks ->
                        val childLayers = mutableListOf<CloudLayerBean?>()
                        tracks.forEach { track ->
                            childLayers += track?.layers ?: emptyList()
                        }
                        childLayers.forEach { child ->
                            if (child != null) {
                                val childType = child.type
                                if (childType != LayerType.PARTICLE.type) {
                                    child.effects?.let { complexity += it.size * 1.0f }
                                }
                                if (childType == LayerType.PHOTO.type || childType == LayerType.VIDEO.type ||
                                    childType == LayerType.DYNAMIC_IMAGE.type || childType == LayerType.DYNAMIC_VIDEO.type
                                ) {
                                    complexity += 0.5f
                                } else if (childType == LayerType.PARTICLE.type) {
                                    complexity += 1.0f
                                }
                            }
                        }
                    }

                    // context.owner must be an AppContextHolder, otherwise the cast throws.
                    val activityManager = ContextCompat.getSystemService(
                        (context.owner as AppContextHolder).context,
                        ActivityManager::class.java
                    )
                    // Without an ActivityManager, the status is built from default ByteSize values
                    // and a false low-memory flag.
                    val memoryStatus = if (activityManager == null) {
                        MemoryStatus(ByteSize(), ByteSize(), ByteSize(), false)
                    } else {
                        val info = ActivityManager.MemoryInfo()
                        activityManager.getMemoryInfo(info)
                        val total = ByteSize(info.totalMem, ByteUnit.Bytes)
                        val available = ByteSize(info.availMem, ByteUnit.Bytes)
                        val threshold = ByteSize(info.threshold, ByteUnit.Bytes)
                        val status = MemoryStatus(total, available, threshold, info.lowMemory)
                        total.convertTo(ByteUnit.MB)
                        available.convertTo(ByteUnit.MB)
                        threshold.convertTo(ByteUnit.MB)
                        status
                    }
                    // The value is read after the GB conversion call and banded: below 8 is Low, 8
                    // up to 12 is Middle, and 12 or more is High.
                    val totalMemory = memoryStatus.totalMemory as ByteSize
                    totalMemory.convertTo(ByteUnit.GB)
                    val memoryGb = totalMemory.value
                    val level = if (memoryGb < 8.0f) {
                        PerformanceLevel.Low
                    } else if (memoryGb >= 8.0f && memoryGb < 12.0f) {
                        PerformanceLevel.Middle
                    } else {
                        PerformanceLevel.High
                    }
                    // The weight is complexity divided by the factor, so smaller memory raises it.
                    // Complexity 21 gives 30 on Low and about 16.2 on High.
                    val factor = when (level) {
                        PerformanceLevel.Low -> 0.7f
                        PerformanceLevel.Middle -> 1.0f
                        PerformanceLevel.High -> 1.3f
                    }
                    val weight = complexity / factor
                    // A layer is prerendered when the bean asks for it or the weight reaches 30. A
                    // track entry needs only 10. In the example, Low records both, while High
                    // records only the track entry.
                    val layerPrerender =
                        if (layer.isPreRender == true || weight >= 30.0f) ReplacePrerender(id, weight) else null
                    val trackPrerender = if (weight >= 10.0f) ReplacePrerender(id, weight) else null
                    trackPrerender?.let { calledPrerenderTrack[id] = it }
                    layerPrerender?.let { calledPrerenderLayers[id] = it }
                    isNeedReplaceOnly = true
                }

                LayerType.AUDIO.type -> {
                    val data = layer.content
                    // Audio content of any other bean type is ignored.
                    if (data is CloudAudioContentBean) {
                        val audioInfo = data.musicModel
                        // Library audio is handled as a dynamic material. Any other audio becomes
                        // a ReplaceAudio whose resource is the first extra-info entry whose path
                        // starts with the audio's source id.
                        if (audioInfo.shortPath.startsWith("audioLibrary")) {
                            layer.toMaterialItem(timelineScale)?.also { item ->
                                calledMaterials += item.layerGuid to item
                            }
                        } else {
                            // The resource is the first key, in extra-info order, that starts with
                            // the remote resource id, so the id "song" matches "song.mp3".
                            val contentBean = layer.content as? CloudAudioContentBean
                            contentBean?.let {
                                val audio = it.musicModel
                                val audioId = it.remoteResourceId
                                val resName = resourceMap?.keys?.firstOrNull { name ->
                                    name.startsWith(audioId)
                                }
                                val resourceMapData = resName?.let { name ->
                                    resourceMap?.get(name)
                                }
                                // The length in frames is duration × scale, rounded, and the eTag
                                // is null when no resource matched.
                                ReplaceAudio(
                                    layer.guid,
                                    audioId,
                                    timelineScale,
                                    (audio.duration * timelineScale).roundToInt(),
                                    audio.volume,
                                    it.explainRate.toDouble(),
                                    resourceMapData?.eTag
                                )
                            }?.also { audio ->
                                calledAudios += audio.layerGuid to audio
                            }
                        }
                    }
                }

                LayerType.VIDEO.type, LayerType.PHOTO.type -> {
                    val id = layer.guid
                    // For groups met in the order g1, g1, g2, g1, the counts become {g1: 3, g2:
                    // 1}. g1 gets index 0 on its second sighting.
                    videoOrImageInfo(layer, timelineScale)?.let { info ->
                        info.groupId?.let { key ->
                            val count = if (!calledText3DLayers.containsKey(key)) {
                                1
                            } else {
                                if (!calledCloudLayers.containsKey(key)) {
                                    calledCloudLayers[key] = calledCloudLayers.size
                                }
                                calledText3DLayers[key]!! + 1
                            }
                            calledText3DLayers[key] = count
                        }
                        // Media is recorded only when videoOrImageInfo returns a value.
                        mediaList[id] = info
                    }
                    // A ReplaceLayer is added even when no media info was produced.
                    layerList += ReplaceLayer(
                        (layer.start * timelineScale).roundToInt(),
                        id,
                        ReplaceType.MEDIA
                    )
                }

                LayerType.PARTICLE.type -> {
                    val cloudLayer = layer.content
                    val id = layer.guid
                    val beanList =
                        cloudLayer?.properties?.firstOrNull { bean ->
                            (bean.name == "PARTICLE_STYLE_DESC")
                        }
                    // A missing style type counts as 0, which selects STATIC. Any other value
                    // selects DYNAMIC.
                    val type =
                        (cloudLayer?.properties?.firstOrNull { property -> property.name == "PARTICLE_STYLE_TYPE" }?.value as? IntPropertyValue)?.value
                            ?: 0
                    val spriteId =
                        (cloudLayer?.properties?.firstOrNull { property -> property.name == "PARTICLE_SHAPE_SPRITE_URL" }?.value as? StringPropertyValue)?.text
                    // Texture groups are indexed by guid so each texture entry can find its group.
                    val textureLayerList = layer.textureGroup?.filterNotNull()?.associateBy { bean -> bean.guid }
                    val resName = spriteId?.let { name -> resourceMap?.get(name) }
                    val beginTime = beanList?.value as? Vector2
                    val particleMode =
                        if (type == 0) ParticleResourceMode.STATIC else ParticleResourceMode.DYNAMIC
                    // Only texture entries whose type equals the style type are kept. The size is
                    // taken from the first layer of the group's first track. The two flags record
                    // that the material has no service data, and that a resource exists under the
                    // exact file path.
                    val replaceParticleResourceList =
                        layer.textureData?.filterNotNull()?.mapNotNull { source ->
                            if (source.type != type) {
                                return@mapNotNull null
                            }
                            val textureLayer = textureLayerList?.get(source.guid)
                            val resourceMapData = resourceMap?.get(source.filePath)
                            val textureId = source.material?.serviceData?.id
                            val videoSize = textureLayer?.tracks?.firstOrNull()
                                ?.layers?.firstOrNull()?.content?.getSize()
                            ReplaceParticleResource(
                                source.guid,
                                source.filePath,
                                null,
                                source.type,
                                source.material?.serviceData == null,
                                resourceMapData != null,
                                videoSize,
                                textureId,
                                resourceMapData?.eTag
                            )
                        }
                    // The particle keeps the layer bean itself alongside the sprite id and that
                    // sprite's eTag.
                    ReplaceParticle(
                        id,
                        layer.name,
                        replaceParticleResourceList,
                        particleMode,
                        ReplaceParticleSprite(
                            spriteId,
                            null,
                            null,
                            resName?.eTag
                        ),
                        beginTime,
                        null,
                        layer
                    ).also { particle ->
                        particleList += id to particle
                    }
                    // The particle is still recorded in particleList when pushComposition is
                    // false. Only its ReplaceLayer is left out.
                    if (pushComposition) {
                        layerList += ReplaceLayer(
                            (layer.start * timelineScale).roundToInt(),
                            id,
                            ReplaceType.PARTICLE
                        )
                    }
                }

                LayerType.VECTORS.type -> {
                    val cloudLayerSource = layer.content?.remoteResourceId

                    if (cloudLayerSource != null) {
                        // In this branch the type is always VECTORS, so the resource is recorded
                        // as SHAPE, keyed by its id.
                        val resourceKey = when {
                            layer.type == LayerType.VECTORS.type -> ReplaceResourceType.SHAPE
                            layer.type == LayerType.TEXT.type -> ReplaceResourceType.FONT
                            else -> null
                        }

                        resourceKey?.also { key ->
                            resourceList += ReplaceResource(cloudLayerSource, key).let {
                                it.resourceId to it
                            }
                        }
                    }
                }

                // Text layers become font replacements, but only when they have a remote resource
                // id.
                LayerType.TEXT.type -> {
                    val cloudLayer = layer.content
                    val fontDate = cloudLayer as? CloudTextContentBean
                    val supportFontList = fontDate?.textAnimationPackageArray?.isNotEmpty() ?: false
                    val localFontName =
                        (cloudLayer?.properties?.firstOrNull { property ->
                            property.name == "TextFontPath"
                        }?.value as? StringPropertyValue)?.text
                    // Here the font path must start with a resource key, the reverse of the audio
                    // lookup.
                    val resourceMapData = if (localFontName != null) {
                        val resName = resourceMap?.keys?.firstOrNull { key ->
                            localFontName.startsWith(key)
                        }
                        resName?.let { name ->
                            resourceMap?.get(name)
                        }
                    } else {
                        null
                    }
                    val cloudResourceName = cloudLayer?.remoteResourceId

                    if (cloudResourceName != null) {
                        // The font id is the first default font when there is neither a local font
                        // name nor a resource. Otherwise it is the cloud resource id. The name
                        // "_abc_def" becomes "def", "_abc" becomes "abc", and a name without a
                        // leading "_", or a missing name, becomes "unknown".
                        val replaceFont =
                            ReplaceFont(
                                if (localFontName.isNullOrEmpty() && resourceMapData == null) defaultFontProvider.getDefaultFonts().first() else cloudResourceName,
                                (cloudLayer as? CloudTextContentBean)?.fontName?.let {
                                    if (it.startsWith("_")) {
                                        it.substringAfterLast(
                                            "_",
                                            it
                                        )
                                    } else {
                                        "unknown"
                                    }
                                } ?: "unknown",
                                null,
                                resourceMapData?.path,
                                resourceMapData != null,
                                resourceMapData?.eTag,
                                supportFontList
                            )

                        // Text layers that share a font id share one entry, and the last one wins.
                        fontList += replaceFont.fontId to replaceFont
                    }
                }

                // Dynamic media layers are handed to toMaterialItem, which may also decline them.
                LayerType.DYNAMIC_VIDEO.type, LayerType.DYNAMIC_IMAGE.type -> {
                    layer.toMaterialItem(timelineScale)?.also { item ->
                        calledMaterials += item.layerGuid to item
                    }
                }

                // 3D models and vector lines are recorded by guid alone.
                LayerType.MODEL3D.type -> {
                    val id = layer.guid
                    calledModel3dLayers += id to ReplaceModel3d(id)
                }

                LayerType.VECTOR_LINE.type -> {
                    val id = layer.guid
                    calledVectorLineLayers += id to ReplaceVectorLine(id)
                }
            }
            // Any layer with a bind maps the bound guid to a fresh UUID, which applyTextOverrides
            // uses to rename it. Several layers binding the same guid overwrite each other, so the
            // last UUID drawn wins.
            layer.bind?.also { linkedLayer ->
                linkedLayerList += linkedLayer to ReplaceParentBind(
                    linkedLayer,
                    UUID.randomUUID().toString()
                )
            }
        }
        // The prerender flag is true when any track prerender was recorded at this level. The
        // stable sort groups layers by type in declaration order while keeping their walk order
        // within each type.
        return ReplaceTargets(
            templateId,
            cloudProjectId,
            timelineScale,
            calledPrerenderTrack.isNotEmpty(),
            isNeedReplaceOnly,
            calledCloudLayers,
            mapOf(
                ReplaceType.MEDIA to MediaReplaceTarget(mediaList, mediaList.size),
                ReplaceType.FONT to FontReplaceTarget(fontList.size, fontList),
                ReplaceType.RESOURCE to ResourceReplaceTarget(resourceList.size, resourceList),
                ReplaceType.DYNAMIC_MATERIAL to DynamicMaterialReplaceTarget(
                    calledMaterials.size,
                    calledMaterials
                ),
                ReplaceType.EFFECT to EffectReplaceTarget(calledEffects.size, calledEffects),
                ReplaceType.AUDIO to AudioReplaceTarget(calledAudios.size, calledAudios),
                ReplaceType.PRERENDER to PrerenderReplaceTarget(
                    calledPrerenderLayers.size,
                    calledPrerenderLayers
                ),
                ReplaceType.PARTICLE to ParticleReplaceTarget(
                    particleList,
                    particleList.size
                ),
                ReplaceType.PARENT to ParentReplaceTarget(
                    linkedLayerList.size, linkedLayerList
                ),
                ReplaceType.MODEL3D to Model3dReplaceTarget(
                    calledModel3dLayers.size,
                    calledModel3dLayers
                ),
                ReplaceType.VECTOR_LINE to VectorLineReplaceTarget(
                    calledVectorLineLayers.size,
                    calledVectorLineLayers
                )
            ),
            layerList.sortedWith(Comparator.comparing(ReplaceLayer::type)),
            extraInfo
        )
    }

    /**
     * Describes a photo or video layer for replacement. Other types return null, and particle is
     * allowed as a resource type. Matting is added when a mask path exists. At most one speed
     * action is added, with remap first, then linear, then curve.
     */
    private fun videoOrImageInfo(
        layerBean: CloudLayerBean,
        timelineScale: Int
    ): ReplaceMedia? {
        val id = layerBean.guid
        val content = layerBean.content
        val layerType = LayerType.fromValue(layerBean.type)
        val resourceType = when (layerType) {
            LayerType.PHOTO -> ReplaceResourceType.PHOTO
            LayerType.VIDEO -> ReplaceResourceType.VIDEO
            LayerType.PARTICLE -> ReplaceResourceType.PARTICLE
            else -> return null
        }
        val actions = LinkedHashSet<ReplaceAction>()
        when (layerType) {
            LayerType.PHOTO -> {
                if ((content as? CloudImageContentBean)?.imageMattingMaskPath != null) {
                    actions.add(ReplaceAction.MATTING)
                }
            }

            LayerType.VIDEO -> {
                if ((content as? CloudVideoContentBean)?.maskPath != null) {
                    actions.add(ReplaceAction.MATTING)
                }
            }

            else -> {}
        }
        // Frames are duration × scale, rounded, so 4.0 at scale 30 gives 120.
        val duration = (layerBean.duration * timelineScale).roundToInt()
        val speedControl = layerBean.speedControl?.toSpeedControl(timelineScale)
        if (speedControl?.remap?.isEnabled == true) {
            actions.add(ReplaceAction.TIME_REMAP)
        } else if (speedControl?.linearSpeed?.isEnabled == true) {
            actions.add(ReplaceAction.LINEAR_SHIFTING)
        } else if (speedControl?.curveSpeed?.isEnabled == true) {
            actions.add(ReplaceAction.CURVE_SHIFTING)
        }
        // The remap's first source frame: the smallest frame its key frames point at.
        val range = speedControl?.remap?.keyFrames?.mapNotNull { (it.value as? RemapKeyFramePropertyValue)?.i }?.minOrNull()
        // With speed control, the duration goes through mapDuration. Otherwise the raw frame count
        // is kept.
        val speedDuration = if (speedControl != null) calculateDuration(duration, speedControl) else duration
        val size = content?.getSize()
        // A video with speed control gets a key like "<path>_<hash>_90", so the same clip at
        // different speeds gives different keys. Photos use the path alone, and particles get
        // null.
        val sourceKey = when (layerType) {
            LayerType.PHOTO -> content?.path
            LayerType.VIDEO -> if (speedControl != null) {
                "${content?.path}_${speedControl.hashCode()}_$speedDuration"
            } else {
                content?.path
            }

            else -> null
        }
        // When no remap frame exists, the remap start defaults to 0. The same resource type fills
        // both type slots.
        return ReplaceMedia(
            id,
            duration,
            speedDuration,
            range ?: 0,
            timelineScale,
            null,
            null,
            resourceType,
            resourceType,
            actions,
            sourceKey,
            null,
            speedControl,
            size,
            false
        )
    }

    /**
     * Replaces a photo layer's image with a builtin picked by aspect ratio, so 1920 × 1080 passes
     * about 1.78. Non-photo layers, or no match, give null.
     */
    internal suspend fun applyCoverFrame(layer: Layer2): Layer2? {
        return (layer.content as? PhotoContent)?.let { content ->
            val albumLayer = content.width.toFloat()
            val albumHeight = content.height.toFloat()
            val resource = builtinResourceRepository.resolveAtTime(albumLayer / albumHeight) ?: return null
            layer.copy(
                content = content.copy(
                    path = resource.path,
                )
            )
        }
    }

    /**
     * Replaces a video layer with the builtin placeholder video and returns null if that builtin
     * is not a VideoResource. The transform is resized to fit the preview, and the audio info is
     * reset to carry only the old volume.
     */
    internal suspend fun applyPlaceholderVideo(
        layer: Layer2,
        previewSize: Size
    ): Layer2? {
        val resource =
            builtinResourceRepository.loadBuiltinResource(BuiltinResourceType.VIDEO, "place_holder_video")
                .let {
                    if (it is VideoResource) it else return null
                }

        val videoSize =
            Size(
                resource.width,
                resource.height
            )
        val originalSize = previewSize
        // Fitting keeps the placeholder's aspect ratio, so the layer cannot overflow the preview.
        val fitSize = videoSize.fitSize(originalSize)

        val newTransform = layer.transform.copy(size = fitSize)

        return layer.copy(
            content = (layer.content as? VideoContent)?.let {
                it.copy(
                    width = videoSize.width,
                    height = videoSize.height,
                    resourceId = resource.path,
                    audioInfo = AudioInfo(volume = it.audioInfo.volume)
                )
            },
            transform = newTransform
        )
    }

    /**
     * Scales this size by the smaller of the two ratios so it fits inside originalSize. Fitting
     * 1920 × 1080 into 1080 × 1920 uses 0.5625 and gives 1080 × 607, because toInt truncates
     * 607.5.
     */
    internal fun Size.fitSize(originalSize: Size): Dimension {
        val widthRatio = originalSize.width / this.width.toFloat()
        val heightRatio = originalSize.height / this.height.toFloat()
        val finalRatio = minOf(widthRatio, heightRatio)
        return Dimension(
            (this.width * finalRatio).toInt(),
            (this.height * finalRatio).toInt()
        )
    }

    /** The frame size of video content; other content has none. */
    internal fun CloudContentBean.getSize(): Vector2? = when (this) {
        is CloudVideoContentBean -> frameSize
        is CloudDynamicVideoContentBean -> frameSize
        else -> null
    }

    /** The version an imported template is kept under: its update time, "1" without one. */
    internal fun templateVersion(projectId: String): String =
        projectDao.getProjectComposition(projectId)?.updateTime?.toString() ?: "1"

    /**
     * Each emoji's stored path is checked first. When it is null or empty, the emoji is loaded,
     * passing the emoji as both arguments.
     */
    private suspend fun prepareEmojis(emojis: List<String>) {
        val emojiPaths = ArrayList<String>()
        for (emoji in emojis) {
            var path = emojiRepository.getEmojiPath(emoji)
            if (path.isNullOrEmpty()) {
                path = emojiRepository.loadEmoji(emoji, emoji)
            }
            emojiPaths.add(path ?: "NONE")
        }
    }

    /**
     * The list is fetched by CloudProjectListFetcher, on the caller's dispatcher.
     */
    override suspend fun getMyProjectList(): kotlin.Result<List<Project>> = CloudProjectListFetcher.fetchMyProjects()

    override suspend fun getCloudProject(
        projectId: String,
        originType: ProjectOriginType,
        sourceType: String
    ): kotlin.Result<TemplateProject> =
        // A share code or link names a shared project: its share's files and detail are fetched.
        CloudTemplateImporter(this, projectId, sourceType, true, originType).importProject()

    override suspend fun uploadCover(
        projectId: String,
        bitmap: Bitmap
    ) = withContext(Dispatchers.IO) {
        // Exceptions from saving the cover are returned as a failed Result on the IO dispatcher.
        // The cover goes under the version the import used (the update time, or "1").
        runCatching<String?> {
            localImportDatasource.saveProjectCover(projectId, templateVersion(projectId), bitmap).getOrThrow()
        }
    }

    override suspend fun updateTimeline(
        projectId: String,
        replaceResults: ReplaceResults,
        replaceData: ReplaceTargets
    ) = withContext(dispatcher) {
        // The template is imported under a new id with its layers replaced.
        ImportCloudProjectLambda(this@CloudProjectRepositoryImpl, projectId, replaceData, replaceResults)(this)
    }

    override suspend fun saveProjectParams(
        project: ProjectEntity,
        attribute: Map<String, CompositionContent>
    ) = withContext(dispatcher) {
        // The prerendered compositions' contents are written to their layers.
        runCatching {
            ProjectThumbnailUpdater(this@CloudProjectRepositoryImpl, project, attribute).run()
            Unit
        }
    }

    override suspend fun saveProjectTrack(
        project: ProjectEntity,
        projectLayers: CompositionLayer
    ) = withContext(dispatcher) {
        // The project and its composition's rows are stored in one call; a refused write fails.
        runCatching {
            // toEntities receives the project id as both of its id arguments.
            check(projectDao.saveProjectWithItems(project, AppUtil.toEntities(projectLayers, project.projectId, project.projectId)))
        }
    }

    /**
     * Returns whatever the DAO holds for the id, read on the injected dispatcher.
     */
    override suspend fun loadProject(
        projectId: String
    ) = withContext(dispatcher) {
        projectDao.getProjectEntity(projectId)
    }

    override suspend fun deleteImportedProject(
        projectId: String
    ) = withContext(dispatcher) {
        // The imported copy of the project goes: its files, then its rows.
        runCatching {
            // Rows are deleted only when the file deletion reports true. Otherwise they stay, and
            // the result is still a success.
            if (localImportDatasource.deleteProject(projectId)) projectDao.deleteProjectGraphById(projectId)
            Unit
        }
    }

    /**
     * Gives the stored project file's path for that version, or null when no file exists.
     */
    override suspend fun getMetaFilePath(
        projectId: String,
        templateVersion: String
    ) = withContext(dispatcher) {
        localImportDatasource.getProjectFile(projectId, templateVersion)?.path
    }

    /**
     * Both thrown exceptions and failed Results from importResource come back as a failed Result.
     */
    override suspend fun findCloudResource(
        albumId: String,
        filePath: String
    ) = withContext(Dispatchers.IO) {
        runCatching {
            importResource(albumId, filePath)
        }.getOrElse { kotlin.Result.failure(it) }
    }

    /**
     * LoadReplaceTargetsLambda does the loading on the injected dispatcher.
     */
    override suspend fun loadReplaceTargets(projectId: String) = withContext(dispatcher) {
        LoadReplaceTargetsLambda(this@CloudProjectRepositoryImpl, projectId)()
    }

    override suspend fun deleteProjectRows(
        projectId: String
    ) = withContext(dispatcher) {
        // Drops the project's rows, as the rollback of a replace asks.
        runCatching {
            projectDao.deleteProjectFiles(projectId)
            Unit
        }
    }

    /**
     * Unlike getCloudProject, which always forces a refresh, the caller chooses forceRefresh here.
     */
    override suspend fun createProject(
        sourceId: String,
        originType: ProjectOriginType,
        sourceType: String,
        forceRefresh: Boolean
    ) = withContext(dispatcher) {
        CloudTemplateImporter(
            this@CloudProjectRepositoryImpl,
            sourceId,
            sourceType,
            forceRefresh,
            originType
        ).importProject()
    }

}
