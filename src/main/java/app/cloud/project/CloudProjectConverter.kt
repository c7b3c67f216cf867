/*
 * Converts a native project and its track tree into cloud project beans, and normalizes cloud
 * track beans so they refer to the resources and paths that the cloud format expects.
 * convertNativeProjectToCloudProject is the entry point. It loads the project through the
 * repositories and builds the top-level bean from its config. It then runs two passes.
 * convertToCloudTracks recurses through tracks and composition layers to produce beans.
 * convertFromCloudTracks walks those beans again to rewrite effects, content paths and particle
 * data. The repositories, DAO and folder provider passed to the constructor are only read during
 * these passes.
 */
package app.cloud.project

import android.content.Context
import android.util.Size
import ai.cyvevia.video.editor.text.usecase.CloudLayerBeanConverter
import app.cyvevia.convert.CommonUtils
import app.cyvevia.convert.toBlendBean
import app.cyvevia.convert.toCloudComposition
import app.cyvevia.convert.toCloudEffect
import app.cyvevia.convert.toCloudTransform
import app.model.EffectGroup
import app.model.EffectPackageParam
import app.model.HslUiGroup
import app.network.device.DeviceInfo
import app.replace2.MoshiProvider
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Layer2
import app.timeline2.NativeProject
import app.timeline2.Track
import app.util.CommonHelpers
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicImageContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudDynamicVideoContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudEffectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudLayerBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudParticleContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudProjectBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudPropertyBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudShapeContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTextContentBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.CloudTrackBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.IndexesBean
import com.dormelia.cyvevia.datasource.local.project.imported.model.PlatformBean
import com.renbenix.cyvevia.model.IOSProjectVersionMap
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.DoublePropertyValue
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.ProjectType
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.Resolution
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TextProperties
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.renbenix.cyvevia.model.domain.Vector4
import com.renbenix.cyvevia.util.di.ResourceFolderProvider
import com.squareup.moshi.Moshi
import us.renbenix.cyvevia.database.dao.DynamicMaterialDao
import us.renbenix.cyvevia.repository.effect.EffectRepository
import us.renbenix.cyvevia.repository.project.ProjectManageRepository
import us.renbenix.cyvevia.repository.project.ProjectMirroredRepository
import java.io.File

/**
 * Holds collaborators only and keeps no per-conversion state, so one instance can convert several
 * projects in turn. projectStorage supplies both the Context used for the particle folder and the
 * Moshi instance used to parse particle meta files.
 */
class CloudProjectConverter(
    val projectManageRepository: ProjectManageRepository,
    val projectMirroredRepository: ProjectMirroredRepository,
    val effectRepository: EffectRepository,
    val projectPublishUseCase: CloudResourceLoader,
    val materialResDao: DynamicMaterialDao,
    val resourceFolderProvider: ResourceFolderProvider,
    val projectStorage: MoshiProvider,
    val textLayerUseCase: CloudLayerBeanConverter,
    val context: Context
) {

    /**
     * The unchecked casts below turn Moshi's typed results into PropertyValue, and they rely on
     * Vector2, Vector3, Vector4 and Color being PropertyValue types.
     */
    @Suppress("UNCHECKED_CAST")
    fun parsePropertyValue(
        cloudPropertyType: PropertyValueType,
        cloudPropertyValue: String
    ): PropertyValue {
        // An empty string, which callers pass when a bound is missing, is never parsed and always
        // comes back as a string value.
        if (cloudPropertyValue.isEmpty()) {
            return StringPropertyValue(cloudPropertyValue)
        }
        // A new Moshi instance is built on every call, with no custom adapters added.
        val moshi = Moshi.Builder().build()
        // If a JSON adapter returns null, the elvis at the end turns the result into a
        // StringPropertyValue. Numeric text that fails to parse throws NumberFormatException
        // instead, and parseCloudPropertyBeanFromEffectPackageParam catches it.
        return when (cloudPropertyType) {
            PropertyValueType.VECTOR2 -> moshi.adapter(Vector2::class.java)
                .fromJson(cloudPropertyValue) as PropertyValue?
            PropertyValueType.VECTOR3 -> moshi.adapter(Vector3::class.java)
                .fromJson(cloudPropertyValue) as PropertyValue?
            PropertyValueType.VECTOR4 -> moshi.adapter(Vector4::class.java)
                .fromJson(cloudPropertyValue) as PropertyValue?
            PropertyValueType.COLOR -> moshi.adapter(Color::class.java)
                .fromJson(cloudPropertyValue) as PropertyValue?
            PropertyValueType.INT -> IntPropertyValue(cloudPropertyValue.toInt())
            PropertyValueType.DOUBLE -> DoublePropertyValue(cloudPropertyValue.toDouble())
            PropertyValueType.FLOAT -> FloatPropertyValue(cloudPropertyValue.toFloat())
            else -> StringPropertyValue(cloudPropertyValue)
        } ?: StringPropertyValue(cloudPropertyValue)
    }

    /**
     * Recurses through convertToCloudLayer, which calls back here for nested composition tracks,
     * so the output mirrors the full depth of the track tree.
     */
    suspend fun convertToCloudTracks(
        cloudProject: CloudProjectBean,
        fullFrameSize: Size,
        layers: List<Track>?,
    ): List<CloudTrackBean> {
        // A null track list, for example a composition layer with no children, yields an empty
        // list rather than null.
        if (layers == null) return emptyList()

        return mutableListOf<CloudTrackBean>().also { list ->
            var lastTrackType = 0
            layers.forEachIndexed { _, track ->
                lastTrackType = if (track.type == TrackType.AUDIO) 1 else 0
                // Layer beans follow the iteration order of the track's layer map. A track whose
                // layer map is null gets a null layer list in its bean.
                val cloudLayerBeans = track.layers?.let { layers ->
                    layers.values.map {
                        convertToCloudLayer(cloudProject, fullFrameSize, it)
                    }
                }

                list.add(
                    CloudTrackBean(track.enable, track.guid, lastTrackType, cloudLayerBeans)
                )
            }
        }
    }

    private suspend fun convertToCloudLayer(
        cloudProject: CloudProjectBean,
        fullFrameSize: Size,
        layer: Layer2
    ): CloudLayerBean {
        // Any layer that is not a composition goes to the injected layer converter with the
        // project id, fps and frame size, and gets no nested tracks here.
        if (layer !is CompositionLayer) {
            return textLayerUseCase.layerBean(
                layer,
                cloudProject.id,
                cloudProject.fps,
                fullFrameSize
            )
        }
        val fps = cloudProject.fps
        val blendBean = layer.blend.toBlendBean(fps)
        // This cast assumes every CompositionLayer carries CompositionContent, and it throws
        // ClassCastException otherwise.
        val cloudComposition = (layer.content as CompositionContent).toCloudComposition(fullFrameSize)
        val cloudEffects = layer.effects?.map {
            it.toCloudEffect(fps)
        }

        // The transform is built at the full frame size. Its anchor-point slot is then given an
        // INT property named ShotAngle, which holds the layer's blur shot angle.
        val transform =
            layer.transform.toCloudTransform(fps, Size(fullFrameSize.width, fullFrameSize.height)).withAnchorPoint(
                CloudPropertyBean(
                    "ShotAngle",
                    IntPropertyValue(layer.blur.degree.shotAngle),
                    PropertyValueType.INT,
                    null
                )
            )
        // Start and duration are turned from frames into seconds. For example, startFrame 60 and
        // frameCount 90 at 30 fps give start 2.0 and duration 3.0.
        val layerBean = CloudLayerBean(
            guid = layer.guid,
            aliasName = layer.name ?: "",
            name = layer.name ?: "",
            blend = blendBean,
            content = cloudComposition,
            speedControl = null,
            effects = cloudEffects,
            enable = layer.enabled,
            is3D = layer.enable3D,
            isFramed = false,
            isPreRender = false,
            isVip = false,
            transform = transform,
            start = layer.startFrame.toFloat() / fps,
            duration = layer.frameCount.toFloat() / fps,
            type = LayerType.COMPOSITION.type,
            bind = layer.bind
        )
        // The nested tracks are filled in last by recursing into convertToCloudTracks with this
        // layer's child tracks.
        return layerBean.copy(tracks = convertToCloudTracks(cloudProject, fullFrameSize, layer.layers))
    }

    /**
     * Keeps the order, enable flag, guid and type of every track, and rebuilds only its layers
     * through convertFromCloudLayer.
     */
    suspend fun convertFromCloudTracks(
        projectRootGuid: String,
        layers: List<CloudTrackBean>,
    ): List<CloudTrackBean> {
        return mutableListOf<CloudTrackBean>().also { trackList ->
            layers.forEachIndexed { _, track ->
                trackList.add(
                    CloudTrackBean(
                        track.enable,
                        track.guid,
                        track.type,
                        (track.layers ?: emptyList()).map {
                            // A null layer list becomes an empty one.
                            convertFromCloudLayer(projectRootGuid, it)
                        }
                    )
                )
            }
        }
    }


    @kotlin.Suppress("UNCHECKED_CAST")
    private suspend fun convertFromCloudLayer(
        projectRootGuid: String,
        layer: CloudLayerBean,
    ): CloudLayerBean {
        var tempLayer = layer
        // Particle layers return straight from the meta-file load. They skip effect filtering,
        // nested-track handling and content conversion.
        if (layer.type == LayerType.PARTICLE.type) {
            return loadParticleLayer(projectRootGuid, layer)
        } else {
            val effects = tempLayer.effects
            // Effects for which convertFromCloudEffect returns null, meaning those with no
            // properties, are dropped from the layer.
            val filterEffects = effects?.mapNotNull { effect ->
                convertFromCloudEffect(effect)
            }
            if (filterEffects != null) {
                tempLayer = tempLayer.copy(effects = filterEffects)
            }
        }

        // Only composition layers keep their nested tracks
        var tempLayers = tempLayer.tracks
        // Non-composition layers have their tracks set to null here even if the incoming bean
        // carried some. Null entries in a composition's track list are removed before recursing.
        tempLayers = if (tempLayer.type == LayerType.COMPOSITION.type && tempLayers != null) {
            convertFromCloudTracks(projectRootGuid, tempLayers.filterNotNull())
        } else {
            null
        }

        // convertFromCloudContent never returns null, so the elvis fallback only applies when the
        // content was already null.
        val content = tempLayer.content?.let {
            convertFromCloudContent(it)
        } ?: tempLayer.content

        return tempLayer.copy(
            tracks = tempLayers,
            content = content
        )
    }

    /**
     * Throws IllegalStateException when the particle guid is missing or empty, when the meta file
     * is absent, or when reading or parsing it fails.
     */
    private fun loadParticleLayer(projectRootGuid: String, layer: CloudLayerBean): CloudLayerBean {
        val particlesDirPath = CommonUtils.getParticlesDir(projectStorage.context, projectRootGuid)
        val particleGuid = (layer.content as? CloudParticleContentBean)?.guid
        if (particleGuid.isNullOrEmpty()) {
            throw IllegalStateException("Particle Layer Bean data is incorrect")
        }
        // The meta file lives in the project's particle folder and is named after the guid. For
        // example, guid abc resolves to abc_meta.json.
        val particleFileName = "${particleGuid}_meta.json"
        val metaFile = File(particlesDirPath, particleFileName)
        if (!metaFile.exists()) {
            throw IllegalStateException("Particle meta file not found: $particleFileName")
        }

        return try {
            var metaJson = metaFile.readText()
            // Each {PROJECT_ID} placeholder in the stored JSON is swapped for the project guid
            // before parsing, so paths inside the meta data point at this project.
            metaJson = metaJson.replace("{PROJECT_ID}", projectRootGuid)
            val metaBean =
                projectStorage.moshi.adapter(CloudLayerBean::class.java)
                    .fromJson(metaJson)

            // This exception is thrown inside the try, so the catch below wraps it again with the
            // "Failed to read" message.
            if (metaBean == null) {
                throw IllegalStateException("Failed to parse particle meta file: $particleFileName")
            }
            // Only content, speedControl, matting and the texture data, groups and models come
            // from the meta file. The guid, transform, timing and other fields stay as they were
            // on the incoming layer.
            layer.copy(
                content = metaBean.content,
                speedControl = metaBean.speedControl,
                matting = metaBean.matting,
                textureData = metaBean.textureData,
                textureGroup = metaBean.textureGroup,
                textureModels = metaBean.textureModels
            )
        } catch (e: Exception) {
            // Any failure is printed and then rethrown as IllegalStateException with the original
            // as its cause, so callers see only that one exception type.
            e.printStackTrace()
            throw IllegalStateException("Failed to read particle meta file: $particleFileName", e)
        }
    }

    /**
     * Only dynamic video, dynamic image, text and shape content are rewritten. Every other content
     * type passes through unchanged.
     */
    private suspend fun convertFromCloudContent(content: CloudContentBean): CloudContentBean =
        when (content) {
            is CloudDynamicVideoContentBean, is CloudDynamicImageContentBean -> updateResourcePath(
                content
            )

            is CloudTextContentBean -> {
                // The absolute path of the local font folder is the prefix replaced in text
                // fallback paths.
                val systemFontFolderPath =
                    resourceFolderProvider.getFolder(ResourceFolderProvider.ResourceType.Font).absolutePath

                val newProperties = content.properties.map { property ->
                    if (property.name == TextProperties.TEXT_FALLBACK_PATH.key) {
                        // Only the fallback-path property changes. Its serialized value has the
                        // local folder prefix replaced, so a value made of that folder path
                        // followed by /A.ttf becomes /Documents/SystemFont/A.ttf, and it is stored
                        // back as a string value.
                        property.copy(
                            value = StringPropertyValue(
                                property.value.serialize().replace(
                                    systemFontFolderPath, "/Documents/SystemFont"
                                )
                            )
                        )
                    } else {
                        property
                    }
                }

                content.copy(properties = newProperties)
            }

            is CloudShapeContentBean -> {
                // Everything from the first "_monitor" onward is removed. For example,
                // star_monitor_2 becomes star, and an id without that marker is left as it is.
                val fixedResourceId = content.resourceId.substringBefore("_monitor")
                content.copy(resourceId = fixedResourceId)
            }

            else -> content
        }

    /**
     * Returns null when the project does not load as a NativeProject or when the mirrored-project
     * update yields nothing. Both steps run before any bean is built.
     */
    suspend fun convertNativeProjectToCloudProject(projectRootGuid: String): CloudProjectBean? {
        val nativeProject = projectManageRepository.createProjectByType(projectRootGuid, ProjectType.NATIVE) as? NativeProject ?: return null
        val updateCompositionLayer = projectMirroredRepository.updateMirroredProject(projectRootGuid) ?: return null
        val projectConfig = nativeProject.config

        // AspectRatio entries by ordinal: 1:1, 16:9, 9:16
        val projectRatioF = when (projectConfig.ratio.ordinal) {
            0 -> listOf(1, 1)
            1 -> listOf(16, 9)
            2 -> listOf(9, 16)
            else -> listOf(projectConfig.resolutionWidth, projectConfig.resolutionHeight)
        }

        // Any resolution not listed here, including the default, maps to "_1080P". The same string
        // is used for both outputOutputResolution and size.
        val iOSExportResolution = when (projectConfig.exportResolution) {
            Resolution.SD -> "_480P"
            Resolution.HD -> "_720P"
            Resolution.QHD -> "_2K"
            Resolution.ULTRA_HD -> "_4K"
            else -> "_1080P"
        }

        val nativeProjectPath = nativeProject.path
        val nativeProjectName = projectConfig.name
        var nativeProjectCreateTime: Long = nativeProject.createTime
        val minMills = 4102444800L

        // Times above minMills are divided by 1000. For example, 5,000,000,000 becomes 5,000,000,
        // and values at or below the threshold are kept as they are.
        if (nativeProjectCreateTime > minMills) {
            nativeProjectCreateTime /= 1000
        }
        var nativeProjectUpdateTime = nativeProject.modifiedTime
        if (nativeProjectUpdateTime > minMills) {
            nativeProjectUpdateTime /= 1000
        }

        val iOSIndexes = IndexesBean(
            projectConfig.cameraNameSerial, projectConfig.emptyObjectNameSerial, projectConfig.nameSerial
        )

        val deviceInfo = DeviceInfo(context)
        val iOSPlatform = PlatformBean(
            deviceInfo.versionName, deviceInfo.model, deviceInfo.osVersion
        )
        val lastDeviceInfo = DeviceInfo(context)
        val iOSLastPlatform = PlatformBean(
            lastDeviceInfo.versionName, lastDeviceInfo.model, lastDeviceInfo.osVersion
        )
        // The preview level must equal one of the four floats exactly, and any other value falls
        // back to "full". For example, 0.5f gives "half" and 0.3f gives "full".
        val previewQualityF = when (projectConfig.previewLevel) {
            1f -> {
                "full"
            }
            0.5f -> {
                "half"
            }
            0.25f -> {
                "quarter"
            }
            0.125f -> {
                "eighth"
            }
            else -> {
                "full"
            }
        }

        // Labels are grouped by color key, and each key maps to the frame indexes of its labels in
        // list order. A color missing from the name map is keyed by its lower 24 bits in hex, so
        // 0xFF112233 becomes #112233, and labels at frames 3 and 9 give [3, 9].
        val rulerColorDots = projectConfig.frameLabel?.labelModel?.let { labelList ->
            labelList.groupBy {
                val textColor = ReuseTextureCache.labelColorNames.value
                textColor[it.color] ?: String.format("#%06X", 0xFFFFFF and it.color)
            }.mapValues { it.value.map { labelItem -> labelItem.frameIndex }.toList() }
        }

        val resolutionF = listOf(projectConfig.resolutionWidth, projectConfig.resolutionHeight)
        // The bean starts with empty tracks and no extraInfo. Both are filled in by the copy at
        // the end of this method, after the track passes have run.
        val iOSProject = CloudProjectBean(
            id = projectRootGuid,
            name = nativeProjectName,
            fps = projectConfig.fps.value,
            createTime = nativeProjectCreateTime,
            updateTime = nativeProjectUpdateTime,
            duration = projectConfig.frameCount.toFloat() / projectConfig.fps.value,
            indexes = iOSIndexes,
            jsonVersion = IOSProjectVersionMap.CURRENT_IOS_VERSION,
            platform = iOSPlatform,
            lastModifiedPlatform = iOSLastPlatform,
            outputResolution = iOSExportResolution,
            previewQuality = previewQualityF,
            rulerColorDots = rulerColorDots,
            extraInfo = null,
            tracks = emptyList(),
            canvasType = "${projectRatioF[0]}_${projectRatioF[1]}",
            ratio = projectRatioF,
            fullFrameSize = resolutionF,
            shareInfo = null,
            enableGrid = projectConfig.isShowGrid,
            lastRulerDotColor = projectConfig.frameLabel?.currentLabelColor?.let { String.format("#%06X", 0xFFFFFF and it) },
            size = iOSExportResolution
        )

        val canvasResolution = iOSProject.fullFrameSize
        // The frame size comes from the first two fullFrameSize entries. If fewer than two are
        // present, 1920x1080 is used.
        val nativeFullFrameSize = if (canvasResolution.size >= 2) {
            Size(canvasResolution[0], canvasResolution[1])
        } else {
            Size(1920, 1080)
        }
        // Tracks are built from the mirrored composition's layers rather than from the native
        // project object. They then pass through convertFromCloudTracks for effect, path and
        // particle rewriting before being stored.
        val cloudTracks = convertToCloudTracks(iOSProject, nativeFullFrameSize, updateCompositionLayer.layers)
        val extraInfo =
            projectPublishUseCase.loadExtraInfo(projectRootGuid, updateCompositionLayer.layers)?.extraInfo

        return iOSProject.copy(tracks = convertFromCloudTracks(projectRootGuid, cloudTracks), extraInfo = extraInfo)
    }

    /**
     * Returns null only when the effect has no properties. The caller drops such effects, and all
     * other fields are carried over unchanged apart from the three chosen below.
     */
    suspend fun convertFromCloudEffect(cloudEffect: CloudEffectBean): CloudEffectBean? {
        val effectInfo = effectRepository.getEffectInfo(cloudEffect.serverGuid)

        // Ids and the render-data path come from the first source that applies. That is a known
        // effect record first, then an effect that passes the version check, and otherwise the
        // values already in the bean.
        val (serverGuid, versionGuid, renderDataFilePath) = if (effectInfo != null) {
            val versionGuid =
                effectInfo.renderDataUrl.replace(oldValue = ":", newValue = "_")
                    .replace("/", "_")
            Triple(
                effectInfo.id,
                effectInfo.versionId,
                "/com.aries.repo/UserFile/$versionGuid/$versionGuid"
            )
        } else if (effectRepository.checkVersion(cloudEffect.serverGuid)) {
            // For guid import_filter_abc this gives abc/data.json. If the prefix is absent, the
            // whole guid is used.
            val versionGuid =
                cloudEffect.guid.substringAfter("import_filter_") + "/data.json"
            val filePath = File("Documents/userData/importLut", versionGuid).path
            Triple(cloudEffect.guid, cloudEffect.guid, filePath)
        } else {
            Triple(cloudEffect.serverGuid, cloudEffect.versionGuid, cloudEffect.renderDataFilePath)
        }

        // The package returned for the server guid supplies the UI parameters. Plain params are
        // used when present; otherwise the grouped params are flattened. A missing package or
        // missing groups leads to an empty list.
        var uiParams =
            effectRepository.deleteEffect(cloudEffect.serverGuid)?.let { effectPackage ->
                val params = effectPackage.params
                if (params.isNullOrEmpty()) {
                    effectPackage.groupParams?.let { groupParams ->
                        buildEffectPkgParam(groupParams as List<EffectGroup>)
                    }
                }
                else {
                    params as List<EffectPackageParam>
                }
            }
        if (uiParams == null) {
            uiParams = emptyList()
        }

        // The property count is kept exactly, because each property is mapped one to one and
        // unmatched properties come back unchanged.
        val handleCloudPropertyBeans = cloudEffect.properties.map {
            parseCloudPropertyBeanFromEffectPackageParam(it, uiParams)
        }
        if (handleCloudPropertyBeans.isEmpty()) {
            return null
        }

        return CloudEffectBean(
            guid = cloudEffect.guid,
            enable = cloudEffect.enable,
            name = cloudEffect.name,
            properties = handleCloudPropertyBeans,
            renderDataFilePath = renderDataFilePath,
            serverGuid = serverGuid,
            type = cloudEffect.type,
            versionGuid = versionGuid
        )
    }

    /**
     * Flattens every UI item of every group into one DOUBLE parameter that takes the group's
     * uiIndex. It casts each UI group to HslUiGroup and throws ClassCastException for any other
     * kind.
     */
    private fun buildEffectPkgParam(paramList: List<EffectGroup>): List<EffectPackageParam> {
        val resultList = mutableListOf<EffectPackageParam>()
        for (effectGroup in paramList) {
            effectGroup.uiGroup?.forEach { uiGroup ->
                (uiGroup as HslUiGroup).items.forEach { uiItem ->
                    val pkgParam = EffectPackageParam(
                        packageGuid = uiItem.packageGuid,
                        key = uiItem.key,
                        name = uiItem.name,
                        uiType = PropertyValueType.DOUBLE.type,
                        uiItems = null,
                        uiMarkLine = null,
                        uiIndex = effectGroup.uiIndex,
                        uiMaxValue = uiItem.uiMaxValue,
                        uiMinValue = uiItem.uiMinValue,
                        uiValueStep = uiItem.uiValueStep,
                        uiDefaultValue = uiItem.uiDefaultValue,
                        shaderMax = uiItem.shaderMax,
                        shaderMin = uiItem.shaderMin,
                        valueType = PropertyValueType.DOUBLE
                    )
                    resultList.add(pkgParam)
                }
            }
        }
        return resultList
    }

    private fun parseCloudPropertyBeanFromEffectPackageParam(
        cloudPropertyBean: CloudPropertyBean,
        effectPackageParam: List<EffectPackageParam>,
    ): CloudPropertyBean {
        // A property matches the first parameter whose key, ":" and packageGuid, joined by
        // concat3, equal the property name. With no match the property is returned untouched.
        val effectParam =
            effectPackageParam.firstOrNull { CommonHelpers.concat3(it.key, ":", it.packageGuid) == cloudPropertyBean.name }
                ?: return cloudPropertyBean
        return try {
            // Missing bounds are passed as empty strings, which parsePropertyValue turns into
            // string values instead of parsing.
            val maxValue = parsePropertyValue(cloudPropertyBean.valueType, effectParam.uiMaxValue ?: "")
            val minValue = parsePropertyValue(cloudPropertyBean.valueType, effectParam.uiMinValue ?: "")
            // Each pair holds the maximum first and the minimum second. This holds for both the UI
            // bounds and the shader bounds.
            val maxValuePair = Pair(maxValue, minValue)

            val shadeMax = parsePropertyValue(cloudPropertyBean.valueType, effectParam.shaderMax ?: "")
            val shadeMin = parsePropertyValue(cloudPropertyBean.valueType, effectParam.shaderMin ?: "")
            val shadeMaxValuePair = Pair(shadeMax, shadeMin)

            // The same UI and shader ranges are applied to every keyframe value and to the static
            // value.
            val keyFrames = cloudPropertyBean.keyFrames?.map {
                val newValue = it.value.setRange(maxValuePair, shadeMaxValuePair)
                it.copy(value = newValue)
            }

            cloudPropertyBean.copy(
                value = cloudPropertyBean.value.setRange(maxValuePair, shadeMaxValuePair),
                keyFrames = keyFrames
            )
        } catch (e: Exception) {
            cloudPropertyBean
        }
    }

    /**
     * Only dynamic video and image content get a new path. All other content, and any case where
     * the material lookup fails, returns the input unchanged.
     */
    suspend fun updateResourcePath(cloudContent: CloudContentBean): CloudContentBean {
        val remoteResourceId = cloudContent.remoteResourceId
        if (remoteResourceId != null) {
            // The material name is the text after the first underscore. For example, res_123 gives
            // 123 and a_b_c gives b_c, while an id with no underscore gives an empty string and
            // skips the lookup.
            val id = remoteResourceId.substringAfter("_", "")
            if (id.isNotEmpty()) {
                // The path joins the material's default name with its resource URL, where each
                // colon and slash is replaced by an underscore. For example, a:b/c becomes a_b_c.
                materialResDao.getDynamicMaterialByName(id)?.let { material ->
                    val path = "/Documents/com.aries.repo/UserFile/${material.defaultName}/v1080P/${
                        material.resUrl.replace(oldValue = ":", newValue = "_")
                            .replace("/", "_")
                    }"
                    return when (cloudContent) {
                        is CloudDynamicVideoContentBean -> cloudContent.copy(videoPath = path)

                        is CloudDynamicImageContentBean -> cloudContent.copy(imagePath = path)

                        else -> cloudContent
                    }
                }
            }
        }
        return cloudContent
    }

}
