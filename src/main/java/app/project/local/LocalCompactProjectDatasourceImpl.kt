/*
 * Reads and writes projects kept as folders under the app's files directory and turns their JSON
 * files into timeline models. A composition lives at projects/{id}/{id}, each layer at
 * projects/{id}/{layerGuid}/layer beside a content file, and each effect in
 * projects/{id}/{effectId}/meta. queryProject reads a composition, loads every layer of every
 * track through loadLayer, and recurses into composition layers, taking start, length, transform
 * and similar settings from the matching layer in the parent composition. File reads go through a
 * per-path Mutex from getLock, and saveProject holds such a lock while BindingFactory works on the
 * incoming file.
 */
package app.project.local

import android.content.Context
import app.content.util.PropertyParser
import app.effect.toEffectModel
import app.project.local.EffectPackageInsertAdapter.CREATE
import app.project.local.EffectPackageInsertAdapter.ERROR
import app.project.local.EffectPackageInsertAdapter.IGNORE
import app.editor.model.AudioInfo
import app.media.speed.ClipTrack
import app.media.speed.SpeedControl
import app.textproperty.TextFontValue
import app.textproperty.TextStyleValue
import app.timeline2.AudioContent
import app.timeline2.BlendProperties
import app.timeline2.BlurProperties
import app.timeline2.CameraContent
import app.timeline2.CompositionContent
import app.timeline2.CompositionLayer
import app.timeline2.Effect
import app.timeline2.Layer2
import app.timeline2.PhotoContent
import app.timeline2.PrerenderedVideoContent
import app.timeline2.TextContent
import app.timeline2.Track
import app.timeline2.Transform
import app.timeline2.VectorContent
import app.timeline2.VideoContent
import app.blend.BlendModeProperty
import app.blend.EffectMode
import property.shot.ShotAngleProperty
import app.transform3.AnchorProperty
import app.transform3.TranslateProperty
import app.transform3.RotationProperty
import app.transform3.ScaleProperty
import app.transform3.SizeProperty
import app.transform3.SkewAxisProperty
import app.transform3.SkewProperty
import log.AppLogger
import vector.ColorValue
import vector.FilePathSource
import com.dormelia.cyvevia.datasource.local.project.created.LocalCompactProjectDatasource
import com.dormelia.cyvevia.datasource.local.project.created.model.FileAudio
import com.dormelia.cyvevia.datasource.local.project.created.model.FileBlend
import com.dormelia.cyvevia.datasource.local.project.created.model.FileBlur
import com.dormelia.cyvevia.datasource.local.project.created.model.FileCamera
import com.dormelia.cyvevia.datasource.local.project.created.model.FileComposition
import com.dormelia.cyvevia.datasource.local.project.created.model.FileCompositionContent
import com.dormelia.cyvevia.datasource.local.project.created.model.FileEffect
import com.dormelia.cyvevia.datasource.local.project.created.model.FileLayer
import com.dormelia.cyvevia.datasource.local.project.created.model.FileLayerBrief
import com.dormelia.cyvevia.datasource.local.project.created.model.FilePhoto
import com.dormelia.cyvevia.datasource.local.project.created.model.FileProperty
import com.dormelia.cyvevia.datasource.local.project.created.model.FileText
import com.dormelia.cyvevia.datasource.local.project.created.model.FileTransform
import com.dormelia.cyvevia.datasource.local.project.created.model.FileVector
import com.dormelia.cyvevia.datasource.local.project.created.model.FileVideo
import com.renbenix.cyvevia.model.domain.Color
import com.renbenix.cyvevia.model.domain.Content
import com.renbenix.cyvevia.model.domain.FloatPropertyValue
import com.renbenix.cyvevia.model.domain.IntPropertyValue
import com.renbenix.cyvevia.model.domain.KeyFrame
import com.renbenix.cyvevia.model.domain.LayerType
import com.renbenix.cyvevia.model.domain.PreRenderVideoInfo
import com.renbenix.cyvevia.model.domain.PropertyValue
import com.renbenix.cyvevia.model.domain.PropertyValueType
import com.renbenix.cyvevia.model.domain.StringPropertyValue
import com.renbenix.cyvevia.model.domain.TrackType
import com.renbenix.cyvevia.model.domain.Vector2
import com.renbenix.cyvevia.model.domain.Vector3
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.LinkedHashMap

/**
 * Stateless apart from the shared Moshi instance and the lock table, so one instance can serve all
 * projects; the Context supplies only filesDir.
 */
class LocalCompactProjectDatasourceImpl(private val context: Context) :
    LocalCompactProjectDatasource {
    /**
     * Shared by loadLayer and readComposition for layer, effect and composition JSON; parseContent
     * builds its own Moshi for each branch instead.
     */
    private val moshi = Moshi.Builder().build()

    /**
     * One Mutex per path string, created on first request and kept for the life of this object; it
     * is not thread-safe by itself, so it is touched only while holding lock.
     */
    private val lockMap = LinkedHashMap<String, Mutex>()

    /**
     * Guards lockMap only; it is held just long enough to look up or add a path's Mutex, never
     * while a file is read or written.
     */
    private val lock = Mutex()

    /**
     * Returns projects/{name} only if it already exists, so a caller gets null for a project that
     * was never created; the parent projects folder is created as a side effect.
     */
    override suspend fun getProjectFile(name: String): File? {
        val projectFolder = File(context.filesDir, "projects")
        if (!projectFolder.exists()) {
            projectFolder.mkdir()
        }
        val projectFile = File(projectFolder, name)
        return if (projectFile.exists()) projectFile else null
    }

    /**
     * Returns false only when the target project is missing; otherwise it returns true whatever
     * BindingFactory reports, since neither decompressZipFile's result nor saveProject's is
     * checked.
     */
    override suspend fun saveProject(file: File, projectId: String): Boolean {
        val localFile = getProjectFile(projectId) ?: return false
        // Locks on the project path so two saves into the same project run one after another; the
        // work then moves to the IO dispatcher while the lock is still held.
        getLock(localFile.path).withLock {
            withContext(Dispatchers.IO) {
                BindingFactory(file, localFile, this@LocalCompactProjectDatasourceImpl).run {
                    // The outcome of the first step is handed to BindingFactory.saveProject, so
                    // the second step can react to a failed first step rather than being skipped.
                    val unzipOk = this.decompressZipFile()
                    this.saveProject(unzipOk)
                }
            }
        }
        return true
    }

    /**
     * Returns null when the composition, the parent composition, the parent's matching layer or
     * any single layer cannot be loaded, because each return null inside the map lambdas leaves
     * queryProject itself.
     */
    override suspend fun queryProject(
        rootCompositionId: String?,
        compositionId: String
    ): CompositionLayer? {
        val project = readComposition(compositionId) ?: return null
        // With rootCompositionId set, the layer in the root composition whose guid equals
        // compositionId supplies the timing, transform and other settings of the result.
        val parentLayer =
            if (rootCompositionId != null) loadRootLayer(
                readComposition(rootCompositionId) ?: return null,
                rootCompositionId,
                compositionId
            )
            else null
        // Tracks and their layer lists stay null when the JSON omits them, so the result
        // distinguishes "no tracks" from "empty tracks".
        val tracks = project.tracks?.map { track ->
            val layers =
                track.layers?.map {
                    val layer = loadLayer(compositionId, it) ?: return null
                    //加载composition layer
                    if (layer.type == LayerType.COMPOSITION) {
                        // The current composition becomes the root for the nested call, so
                        // loadRootLayer finds this same layer guid among this composition's tracks
                        // and uses it as the nested composition's parent layer.
                        queryProject(compositionId, layer.guid) ?: return null
                    } else layer
                }
            // An unknown track type string maps to TrackType.UNKNOWN; associateBy keeps only the
            // last layer when two share a guid.
            Track(
                track.guid,
                track.enable,
                TrackType.map[track.type] ?: TrackType.UNKNOWN,
                layers?.associateBy {
                    it.guid
                }
            )
        }
        val transform = parentLayer?.transform ?: Transform()
        // Without a parent layer the composition starts at frame 0, has frameCount 0, is enabled,
        // has null effects and uses default transform, content, blend and blur.
        return CompositionLayer(
            project.id,
            project.name,
            parentLayer?.startFrame ?: 0,
            parentLayer?.frameCount ?: 0,
            parentLayer?.enabled ?: true,
            parentLayer?.effects,
            transform,
            parentLayer?.content as? CompositionContent ?: CompositionContent(),
            parentLayer?.blend ?: BlendProperties(),
            parentLayer?.blur ?: BlurProperties(),
            project.isPreRender,
            parentLayer?.bind,
            tracks
        )
    }

    /**
     * Searches every track of the root composition for the brief whose guid equals compositionId;
     * the first match wins and null means the nested composition is not referenced there.
     */
    private suspend fun loadRootLayer(
        rootComposition: FileComposition,
        rootCompositionId: String,
        compositionId: String
    ): Layer2? {
        val brief = rootComposition.tracks?.flatMap { track ->
            track.layers ?: emptyList()
        }?.find {
            it.guid == compositionId
        } ?: return null
        return loadLayer(rootCompositionId, brief)
    }

    /**
     * Reads the layer file, its effects and its content file, then merges them with the brief,
     * which supplies the type, name, start frame, frame count and enabled flag.
     */
    private suspend fun loadLayer(projectId: String, layerBrief: FileLayerBrief): Layer2? {
        // IGNORE mode neither creates nor checks the file, so a missing layer file surfaces as a
        // caught read error and a null return.
        val json = getLayerFile(projectId, layerBrief.guid, "layer", IGNORE).readText()
            ?: return null
        val layer =
            try {
                moshi.adapter(FileLayer::class.java).fromJson(json)
            } catch (e: Exception) {
                // Malformed layer JSON is not swallowed; it is rethrown with the raw JSON in the
                // message so it reaches the caller.
                throw IllegalArgumentException("fileLayerJson: $json", e)
            } ?: return null
        val effectList = layer.effects?.mapNotNull {
            // ERROR mode throws when the effect folder is missing, and a missing meta file throws
            // next, so absent effects abort the whole load.
            val file = getFolder(projectId, it, ERROR)
            val metaFile = File(file, "meta")
            if (!metaFile.exists()) throw FileNotFoundException("File $it do not FOUND!")
            val metaFolder = getFolder(projectId, it, IGNORE)
            val effectJson = File(metaFolder, "meta").readText() ?: return@mapNotNull null
            try {
                moshi.adapter(FileEffect::class.java).fromJson(effectJson)
                    ?.toEffectModel()
            } catch (e: Exception) {
                // Unlike layer JSON, a bad effect is only recorded and dropped from the list,
                // letting the layer load with its other effects.
                AppLogger.crashlytics.recordException(
                    Throwable("effectJson: $effectJson}", e)
                )
                null
            }
        }?.toMutableList()

        // CREATE mode creates an empty content file when none exists; it then reads as null, so
        // the layer loads with null content instead of failing.
        val contentJson = getLayerFile(
            projectId,
            layer.guid,
            "content",
            CREATE
        ).readText()
        val fileLayer = layer.copy(content = contentJson)
        // An unrecognised type value becomes LayerType.UNKNOWN, which parseContent maps to null
        // content.
        val layerType = LayerType.fromValue(layerBrief.type) ?: LayerType.UNKNOWN
        val content =
            if (contentJson != null) parseContent(layerType, contentJson, layerBrief.totalFrame)
            else null
        // The layer is first built with an empty effect list and then copied with effectList,
        // which is null when the layer JSON lists no effects.
        return Layer2(
            fileLayer.guid,
            layerType,
            layerBrief.name,
            layerBrief.startFrame,
            layerBrief.totalFrame,
            layerBrief.enable,
            content,
            mutableListOf<Effect>(),
            fileLayer.transform?.toModel() ?: Transform(),
            fileLayer.blend?.toModel() ?: BlendProperties(),
            fileLayer.blur?.toModel() ?: BlurProperties(),
            fileLayer.bind,
            fileLayer.enable3D
        ).copy(effects = effectList)
    }

    /**
     * Any failure, including a missing composition file from getProjectDir or bad JSON, is turned
     * into null.
     */
    private suspend fun readComposition(layerId: String): FileComposition? {
        return try {
            val compositionFile = getProjectDir(layerId)
            val compositionJson = compositionFile.readText() ?: return null
            moshi.adapter(FileComposition::class.java).fromJson(compositionJson)
        } catch (e: Exception) {
            null
        }
    }

    @Throws(FileNotFoundException::class)
    fun getProjectDir(name: String): File {
        val projectFolder = File(context.filesDir, "projects")
        if (!projectFolder.exists()) projectFolder.mkdir()
        val projectFile = File(projectFolder, name)
        if (!projectFile.exists()) projectFile.mkdir()

        val compositionFile = File(projectFile, name)
        if (!compositionFile.exists()) {
            throw FileNotFoundException("Project $name not FOUND!")
        }
        return compositionFile
    }

    /**
     * /{projectFolder}/{layerName}/{fileName}
     */
    @Throws(IOException::class)
    fun getLayerFile(
        projectId: String,
        layerId: String,
        fileName: String,
        mode: EffectPackageInsertAdapter
    ): File {
        // CREATE makes both folder and empty file, IGNORE only builds the path, and ERROR throws
        // when the file is absent before returning the same path.
        return when (mode) {
            CREATE -> {
                val file = File(getFolder(projectId, layerId, CREATE), fileName)
                if (!file.exists()) {
                    file.createNewFile()
                }
                file
            }

            IGNORE -> File(
                getFolder(projectId, layerId, IGNORE),
                fileName
            )

            // The existence check runs through getFolder in ERROR mode, so a missing folder throws
            // before the file is even checked.
            ERROR -> {
                if (!File(
                        getFolder(projectId, layerId, ERROR),
                        fileName
                    ).exists()
                ) throw FileNotFoundException("File $layerId do not FOUND!")
                File(
                    getFolder(projectId, layerId, IGNORE),
                    fileName
                )
            }
            else -> throw NoWhenBranchMatchedException("$mode do not implemented!")
        }
    }

    /**
     * Two callers asking for the same path get the same Mutex because getOrPut runs under lock;
     * for example two reads of one layer file wait for each other, while different files proceed
     * in parallel.
     */
    suspend fun getLock(packagePath: String): Mutex {
        return lock.withLock {
            lockMap.getOrPut(packagePath) { Mutex() }
        }
    }

    @Throws(FileNotFoundException::class)
    fun getFolder(
        projectId: String,
        layerId: String,
        mode: EffectPackageInsertAdapter
    ): File {
        // The projects folder and the project folder are created in every mode, so even IGNORE and
        // ERROR calls can leave an empty project folder behind.
        val projectFolder = File(context.filesDir, "projects")
        if (!projectFolder.exists()) projectFolder.mkdir()
        val projectFile = File(projectFolder, projectId)
        if (!projectFile.exists()) projectFile.mkdir()

        val folder = File(projectFile, layerId)
        when (mode) {
            CREATE -> {
                if (!folder.exists()) {
                    folder.mkdir()
                }
            }

            IGNORE -> {}
            // Only the layer or effect folder is checked here; the project folder above has
            // already been created if it was missing.
            ERROR -> {
                if (!folder.exists()) {
                    throw FileNotFoundException("Folder $layerId not FOUND!")
                }
            }
            else -> throw NoWhenBranchMatchedException("$mode do not implemented!")
        }
        return folder
    }

    // Reads the file under its path lock; a leading BOM is dropped and empty or unreadable files give null.
    private suspend fun File.readText(): String? = getLock(absolutePath).withLock {
        // Any exception, including a missing file, is printed and mapped to null, so callers
        // cannot tell a missing file from an empty one.
        try {
            FileInputStream(this).use { fis ->
                BufferedReader(InputStreamReader(fis, Charsets.UTF_8), DEFAULT_BUFFER_SIZE).use { br ->
                    br.readText().replace("\uFEFF", "").ifEmpty { null }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Maps the content JSON of one layer type to its Content model; a JSON null for the content
     * object or an unhandled layer type gives null.
     */
    private fun parseContent(
        layerType: LayerType,
        contentJson: String,
        frameCount: Int
    ): Content? {
        return when (layerType) {
            // Only the image path, size and the three ids come from the file; the second and third
            // arguments are fixed at null and 0.
            LayerType.PHOTO, LayerType.DYNAMIC_IMAGE -> {
                val content =
                    Moshi.Builder().build().adapter(FilePhoto::class.java).fromJson(contentJson)
                        ?: return null
                PhotoContent(
                    content.imagePath,
                    null,
                    0,
                    content.width,
                    content.height,
                    content.photoId,
                    content.id,
                    content.remoteResourceId
                )
            }

            LayerType.VIDEO, LayerType.DYNAMIC_VIDEO -> {
                val content =
                    Moshi.Builder().build().adapter(FileVideo::class.java).fromJson(contentJson)
                        ?: return null
                val info = content.videoDescription
                // The media length in frames is frame rate times duration, truncated; for example
                // 30 fps over 2.5 gives 75.
                val totalFrame = (info.frameRate * info.duration).toInt()
                // A remap with key frames becomes the speed control; without any the speed stays unset.
                val remap = ClipTrack(info.remapInfo?.keyframes() ?: emptyList())
                // The end argument is offset plus the layer's frame count, so offset 10 with 75
                // frames ends at 85.
                VideoContent(
                    info.offset,
                    info.frameSize.x,
                    info.frameSize.y,
                    info.mediaId,
                    info.videoID,
                    info.remoteResourceId,
                    totalFrame,
                    info.frameRate,
                    info.audioID,
                    AudioInfo(emptyList<Any>(), info.volume, info.fadeInTime, info.fadeOutTime),
                    info.isInterpolated,
                    info.isExplained,
                    info.offset + frameCount,
                    info.reversedMediaId,
                    SpeedControl(if (remap.isEnabled) remap else null),
                    originResourceId = info.originResourceId
                )
            }

            LayerType.VECTORS -> {
                val content =
                    Moshi.Builder().build().adapter(FileVector::class.java).fromJson(contentJson)
                        ?: return null
                val properties = content.parameters
                // The path prefers the parsed string text and falls back to the raw property
                // value; with no path property it is an empty FilePathSource.
                val shapePath = properties?.find { it.name == FilePathSource.NAME }?.let {
                    FilePathSource((it.parsed() as? StringPropertyValue)?.text ?: it.value)
                } ?: FilePathSource("")
                val shapeColor = properties?.find { it.name == ColorValue.NAME }?.let {
                    // The colour property is cast without a check, so a value of another type
                    // throws ClassCastException here.
                    val color = it.parsed() as Color
                    ColorValue(color.r, color.g, color.b, color.a)
                } ?: ColorValue()
                VectorContent(shapeColor, shapePath, content.key)
            }

            LayerType.AUDIO -> {
                val content =
                    Moshi.Builder().build().adapter(FileAudio::class.java).fromJson(contentJson)
                        ?: return null
                AudioContent(
                    content.frameCount,
                    content.duration,
                    content.sampleRate,
                    content.sampleFormat,
                    AudioInfo(emptyList<Any>(), content.volume, content.fadeInTime, content.fadeOutTime),
                    content.offset,
                    id = content.id,
                    resourceId = content.audioId
                )
            }

            LayerType.TEXT -> {
                val content =
                    Moshi.Builder().build().adapter(FileText::class.java).fromJson(contentJson)
                        ?: return null
                // These helpers give an empty string or 0 when a property is missing or parses to
                // another value type.
                fun text(property: FileProperty?) = (property?.parsed() as? StringPropertyValue)?.text ?: ""
                fun size(property: FileProperty?) = (property?.parsed() as? IntPropertyValue)?.value ?: 0
                // A missing character colour defaults to opaque white (1, 1, 1, 1) and a missing
                // padding to (0, 0).
                val color = content.characterColor?.parsed() as Color? ?: Color(1f, 1f, 1f, 1f)
                val padding = content.sizePadding?.parsed() as Vector2? ?: Vector2(0f, 0f)
                TextContent(
                    content.key,
                    TextStyleValue(text(content.content), 1),
                    TextFontValue(text(content.fontPath)),
                    TextStyleValue(text(content.fallbackFontPath), 3),
                    TextStyleValue(text(content.emojiFontPath), 2),
                    TextStyleValue(size(content.loadFontSize), 4),
                    TextStyleValue(size(content.renderFontSize), 5),
                    TextStyleValue(color.r, color.g, color.b, color.a),
                    TextStyleValue(padding.x, padding.y),
                    content.isVip ?: false,
                    content.name
                )
            }

            LayerType.CAMERA -> {
                val content =
                    Moshi.Builder().build().adapter(FileCamera::class.java).fromJson(contentJson)
                        ?: return null
                CameraContent(content.isActive)
            }

            LayerType.COMPOSITION -> {
                val fileCompositionContent =
                    Moshi.Builder().build().adapter(FileCompositionContent::class.java).fromJson(contentJson)
                        ?: return null
                // The pre-render property's value holds a nested JSON document that is parsed
                // separately; if it decodes to null, no pre-rendered content is attached.
                val preRender = fileCompositionContent.preRenderVideo?.let {
                    Moshi.Builder().build().adapter(PreRenderVideoInfo::class.java).fromJson(it.value)
                        ?.let { info -> PrerenderedVideoContent(info.duration, info.frameRate, info.frameSize, info.videoID) }
                }
                // A missing resource id becomes an empty string so CompositionContent always gets
                // a non-null id.
                CompositionContent(
                    fileCompositionContent.volume,
                    fileCompositionContent.resourceId ?: "",
                    fileCompositionContent.offset,
                    preRender
                )
            }

            else -> null
        }
    }

    /**
     * The stored valueType selects which PropertyValue subtype PropertyParser builds from the raw
     * value string.
     */
    private fun FileProperty.parsed(): PropertyValue =
        PropertyParser.parseValue(PropertyValueType.fromValue(valueType), value)

    // A property without keyframes parses an empty string.
    private fun FileProperty.keyframes(): List<KeyFrame> =
        PropertyParser.parseKeyframes(PropertyValueType.fromValue(valueType), keyFrames ?: "")

    /**
     * Each property's parsed value is cast to the type the matching model needs, so a property
     * stored with another value type throws ClassCastException.
     */
    private fun FileTransform.toModel(): Transform {
        val positionProperty = translate?.let {
            val vector = it.parsed() as Vector3
            // A missing property falls back to the default value.
            TranslateProperty(vector.x, vector.y, vector.z, it.keyframes())
        } ?: TranslateProperty()
        val scaleProperty = scale?.let {
            val vector = it.parsed() as Vector3
            ScaleProperty(vector.x, vector.y, vector.z, it.keyframes())
        } ?: ScaleProperty()
        val rotationProperty = rotation?.let {
            val vector = it.parsed() as Vector3
            RotationProperty(vector.x, vector.y, vector.z, it.keyframes())
        } ?: RotationProperty()
        val anchorProperty = anchor?.let {
            val vector = it.parsed() as Vector2
            AnchorProperty(vector.x, vector.y, it.keyframes())
        } ?: AnchorProperty()
        val skewProperty = skew?.let {
            SkewProperty((it.parsed() as FloatPropertyValue).value, it.keyframes())
        } ?: SkewProperty()
        val skewAxisProperty = skewAxis?.let {
            SkewAxisProperty((it.parsed() as FloatPropertyValue).value, it.keyframes())
        } ?: SkewAxisProperty()
        val sizeProperty = size?.let {
            val vector = it.parsed() as Vector2
            // Size keeps no key frames, and its float components are truncated, so 1920.7 by
            // 1080.2 becomes 1920 by 1080.
            SizeProperty(vector.x.toInt(), vector.y.toInt())
        } ?: SizeProperty(0, 0)
        return Transform(
            positionProperty,
            scaleProperty,
            rotationProperty,
            anchorProperty,
            skewProperty,
            skewAxisProperty,
            sizeProperty
        )
    }

    /**
     * Opacity keeps its key frames, while the blend mode is a single integer that defaults to 0
     * when absent.
     */
    private fun FileBlend.toModel(): BlendProperties {
        val opacityProperty = opacity?.let {
            EffectMode((it.parsed() as FloatPropertyValue).value, it.keyframes())
        } ?: EffectMode()
        val modeProperty = mode?.let {
            BlendModeProperty((it.parsed() as IntPropertyValue).value)
        } ?: BlendModeProperty(0)
        return BlendProperties(modeProperty, opacityProperty)
    }

    /**
     * The degree property is read as an integer and defaults to 0 when the blur JSON has none.
     */
    private fun FileBlur.toModel(): BlurProperties {
        val radiusProperty = degree?.let {
            ShotAngleProperty((it.parsed() as IntPropertyValue).value)
        } ?: ShotAngleProperty(0)
        return BlurProperties(radiusProperty)
    }
}
